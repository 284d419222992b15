/*
 * Handles a row click in the group editing list. Each row is a CheckedTextView whose text names a
 * contact. The click adds that contact to the list's current group, or removes it, through the
 * remote roster service. Nothing is sent while the roster is null, and remote failures are only
 * printed.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

final class GroupListItemClickListener implements
        AdapterView.OnItemClickListener {
    final GroupList list;

    public GroupListItemClickListener(GroupList list) {
        this.list = list;
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView,
                                  int paramInt, long paramLong) {
        // The cast requires every row view in this list to be a CheckedTextView.
        final CheckedTextView ctv = (CheckedTextView) paramView;
        // The list has already toggled the row: now checked adds the contact, unchecked
        // removes it.
        if (ctv.isChecked()) {
            try {
                if (list.contactService != null)
                    list.contactService.addContactToGroup(ctv.getText().toString(),
                            list.groupName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (list.contactService != null)
                    list.contactService.removeContactFromGroup(ctv.getText().toString(),
                            list.groupName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
