/*
 * Opens a conversation tapped in the friend list. The row position indexes the shared FriendList2
 * friends list, whose entry holds a SendFileInfo under "friend". That entry becomes
 * list.actionInfo and is marked unselected. Uploaded entries open MessageList, and the others open
 * DrawPad for the entry's uri with vibration enabled. The popup is hidden and the list is
 * refreshed first in both branches.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.Hashtable;

final class FriendListItemClickListener implements AdapterView.OnItemClickListener {
    final FriendList list;

    FriendListItemClickListener(FriendList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.talkpersonlist: {
                // The adapter position is used directly as the FriendList2 index, so the row order
                // must match that list.
                Hashtable<String, Object> groupMember = (Hashtable<String, Object>) FriendList2.getInstance().getFriends().get(position);
                list.actionInfo = (SendFileInfo) groupMember.get("friend");
                list.actionInfo.setSelected(false);
                Log.d("chatsms", "mf.isSystemMes()=====" + list.actionInfo.isUploaded());
                if (list.actionInfo.isUploaded()) {
                    list.hidePopup();
                    list.contactAdapter.notifyDataSetChanged();
                    list.addIntent = new Intent(list, MessageList.class);
                    list.startActivity(list.addIntent);
                } else {
                    list.launchIntent = new Intent(list, DrawPad.class);
                    // These flags bring an existing DrawPad to the front rather than creating
                    // another instance.
                    list.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // A failing getUri is logged, and DrawPad opens without a data uri.
                    try {
                        list.launchIntent.setData(list.actionInfo.getUri());
                    } catch (Exception e) {
                        Log.e("FriendList", String.valueOf(e.getMessage()));

                    }
                    list.hidePopup();
                    list.contactAdapter.notifyDataSetChanged();
                    AppUtils.vibrateEnabled = true;
                    list.startActivity(list.launchIntent);
                }

                break;
            }
        }
    }
}
