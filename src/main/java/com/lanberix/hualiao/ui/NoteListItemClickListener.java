/*
 * Handles taps in the talkpersonlist contact list. It takes the tapped friend's SendFileInfo from
 * the FriendList2 singleton, clears its selected flag, hides the popup and refreshes
 * contactAdapter. It then opens MessageList when isUploaded is true, or DrawPad with the item's
 * Uri otherwise. The chosen item stays in activity.fileInfo and the DrawPad intent in
 * activity.resultIntent.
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

final class NoteListItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalNoteListActivity activity;

    NoteListItemClickListener(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        switch (paramAdapterView.getId()) {
            case R.id.talkpersonlist:
                // The position indexes FriendList2's friend list directly, and each entry is a
                // Hashtable whose "friend" key holds the SendFileInfo. If the adapter's order
                // differs from that list, the wrong friend is picked.
                this.activity.fileInfo = (SendFileInfo) ((Hashtable) FriendList2.getInstance().getFriends().get(paramInt))
                        .get("friend");
                this.activity.fileInfo.setSelected(false);
                Log.d("chatsms", "mf.isSystemMes()=====" + this.activity.fileInfo.isUploaded());
                if (this.activity.fileInfo.isUploaded()) {
                    this.activity.hidePopup();
                    this.activity.contactAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(this.activity, MessageList.class);
                    this.activity.startActivity(intent);
                    break;
                }
                this.activity.resultIntent = new Intent(this.activity, DrawPad.class);
                // NEW_TASK with SINGLE_TOP and REORDER_TO_FRONT brings an existing DrawPad to the
                // front instead of stacking a new one.
                this.activity.resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                try {
                    // If getUri fails, the error is only logged and DrawPad still starts, without
                    // data.
                    this.activity.resultIntent.setData(this.activity.fileInfo.getUri());
                } catch (Exception localException) {
                    Log.e("PersonalNoteListActivity", String.valueOf(localException.getMessage()));
                }
                this.activity.hidePopup();
                this.activity.contactAdapter.notifyDataSetChanged();
                AppUtils.vibrateEnabled = true;
                this.activity.startActivity(this.activity.resultIntent);
                break;
            default:
                break;
        }
    }
}
