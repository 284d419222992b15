/*
 * Opens a conversation when a talkpersonlist row is tapped in SystemSettingActivity. The position
 * indexes FriendList2's friend list, and the Hashtable there holds the entry under friend. That
 * entry is stored as selectedFriend with its selected flag cleared. Uploaded entries lead to
 * MessageList, and others to DrawPad with the entry's URI. Taps on other lists do nothing, because
 * the switch has no other case.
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

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SystemSettingActivity activity;

    SettingsItemClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        switch (adapterview.getId()) {
            case R.id.talkpersonlist:
                // Position i is used as a direct index into FriendList2, so the shown list must
                // keep the same order.
                Hashtable hashtable = (Hashtable)FriendList2.getInstance().getFriends().get(i);
                activity.selectedFriend = (SendFileInfo)hashtable.get("friend");
                activity.selectedFriend.setSelected(false);
                Log.d("chatsms", (new StringBuilder("mf.isSystemMes()=====")).append(activity.selectedFriend.isUploaded()).toString());
                // Both routes first close the contact popup and refresh the adapter so the cleared
                // selection is redrawn.
                if (activity.selectedFriend.isUploaded()) {
                    activity.dismissContactPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    Intent listIntent = new Intent(activity, MessageList.class);
                    activity.startActivity(listIntent);
                    return;
                }
                activity.chatIntent = new Intent(activity, DrawPad.class);
                activity.chatIntent.setFlags(0x30020000);
                // If getUri throws, the error is only logged and DrawPad still starts without
                // data.
                try {
                    activity.chatIntent.setData(activity.selectedFriend.getUri());
                } catch (Exception exception) {
                    Log.e("SystemSettingActivity", String.valueOf(exception.getMessage()));
                }
                activity.dismissContactPopup();
                activity.contactAdapter.notifyDataSetChanged();
                // vibrateEnabled goes true here; SettingsMessageHandler resets it to false on what
                // 0.
                AppUtils.vibrateEnabled = true;
                activity.startActivity(activity.chatIntent);
                return;
        }
    }
}
