package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.KeyValue;

/**
 * Handles both buttons of the remark dialog for the selected contact.
 */
final class AddFriendFormClickListener implements View.OnClickListener {
    final FriendList list;

    AddFriendFormClickListener(FriendList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button: {
                // The trimmed remark is stored under the contact's jid, then the list is redrawn.
                String remarkName = list.inputEdit.getText().toString().trim();
                KeyValue kvContact = new KeyValue();
                kvContact.setKey(list.selectedContact.getJid());
                kvContact.setValue(remarkName);
                list.dataManager.saveKeyValue(kvContact);
                list.listAdapter.notifyDataSetChanged();
            }
            // falls through: the dialog is dismissed after confirming too
            case R.id.cancel_button:
                list.pendingDialog.dismiss();
                break;
        }
    }

}
