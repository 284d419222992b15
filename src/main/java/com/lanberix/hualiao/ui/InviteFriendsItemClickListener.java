/*
 * Handles taps in the list with id talkpersonlist. It looks up the tapped friend's SendFileInfo in
 * the FriendList2 singleton at the same position and stores it on the activity as inviteHelper,
 * marked not selected. A friend that is already uploaded leads to MessageList. Any other friend
 * opens DrawPad with the friend's URI as its intent data. Both paths close the contact popup and
 * refresh the adapter before the new screen starts.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.Hashtable;

final class InviteFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final InviteFriendsActivity activity;

    InviteFriendsItemClickListener(InviteFriendsActivity inviteFriendsActivity) {
        this.activity = inviteFriendsActivity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps from any other list are ignored.
        switch (parent.getId()) {
            default:
                return;
            case R.id.talkpersonlist:
                // Relies on the adapter rows and FriendList2's list having the same order and
                // size; each entry is a Hashtable holding the info under the friend key.
                this.activity.inviteHelper = ((SendFileInfo)((Hashtable) FriendList2.getInstance().getFriends().get(position)).get("friend"));
                this.activity.inviteHelper.setSelected(false);
                if (this.activity.inviteHelper.isUploaded()) {
                    this.activity.dismissContactPopup();
                    this.activity.contactAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(this.activity, MessageList.class);
                    this.activity.startActivity(intent);
                    return;
                }
                this.activity.shareIntent = new Intent(this.activity, DrawPad.class);
                // These are FLAG_ACTIVITY_SINGLE_TOP, FLAG_ACTIVITY_NEW_TASK and
                // FLAG_ACTIVITY_REORDER_TO_FRONT, so a running DrawPad is reused or brought
                // forward instead of being stacked again.
                this.activity.shareIntent.setFlags(536870912 | 268435456 | 131072);
                // A failure to get the URI is only printed, so DrawPad may start with no data.
                try {
                    this.activity.shareIntent.setData(this.activity.inviteHelper.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.activity.dismissContactPopup();
                this.activity.contactAdapter.notifyDataSetChanged();
                AppUtils.vibrateEnabled = true;
                activity.startActivity(this.activity.shareIntent);
        }
    }
}
