/*
 * Opens a conversation tapped in the history screen's contact list. The row position indexes the
 * shared FriendList2 friends list, whose entry holds a SendFileInfo under the key "friend". That
 * entry becomes the activity's contact and is marked unselected. Uploaded entries open
 * MessageList. Other entries open DrawPad for the contact's uri, after the popup is hidden and
 * vibration is enabled.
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

// 单击会话
final class FriendHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final FriendHistoryActivity activity;

    FriendHistoryItemClickListener(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.talkpersonlist: {
                // The adapter position is used directly as the FriendList2 index, so the list
                // order and the row order must match.
                Hashtable<String, Object> groupMember = (Hashtable<String, Object>) FriendList2.getInstance().getFriends().get(position);
                activity.contact = (SendFileInfo) groupMember.get("friend");
                activity.contact.setSelected(false);
                Log.d("chatsms", "mf.isSystemMes()=====" + activity.contact.isUploaded());
                if (activity.contact.isUploaded()) {
                    activity.hideContactPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    Intent intent1 = new Intent(activity, MessageList.class);
                    activity.startActivity(intent1);
                } else {
                    activity.intent = new Intent(activity, DrawPad.class);
                    // These flags bring an existing DrawPad to the front instead of stacking a new
                    // instance on top.
                    activity.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // If getUri throws, the error is logged and DrawPad still starts, only without
                    // a data uri.
                    try {
                        activity.intent.setData(activity.contact.getUri());
                    } catch (Exception e) {
                        Log.e("FriendHistoryActivity", String.valueOf(e.getMessage()));

                    }
                    activity.hideContactPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    AppUtils.vibrateEnabled = true;
                    activity.startActivity(activity.intent);
                }

                break;
            }
        }
    }
}
