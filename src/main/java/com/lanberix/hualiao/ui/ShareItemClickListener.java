/*
 * Handles taps in ShareActivity's contact list. The tapped friend is read from the FriendList2
 * singleton by list position, kept in the activity's shareHelper field and marked unselected.
 * Depending on isUploaded, the user is sent either to MessageList or to DrawPad with the friend's
 * URI as data. Both paths dismiss the contact popup and refresh contactAdapter before starting the
 * next screen.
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

final class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareActivity activity;

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击联系人列表
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, final int position, long id) {
        // Only the talkpersonlist view is handled; taps coming from any other list do nothing.
        switch (parent.getId()) {
            case R.id.talkpersonlist:
                // The adapter's rows must be in the same order as getFriends(). Each entry is a
                // Hashtable whose "friend" key holds a SendFileInfo.
                activity.shareHelper = (SendFileInfo) ((Hashtable) FriendList2.getInstance().getFriends().get(position)).get("friend");
                activity.shareHelper.setSelected(false);
                Log.d("chatsms", "mf.isSystemMes()=====" + activity.shareHelper.isUploaded());
                if (activity.shareHelper.isUploaded()) {
                    activity.dismissContactPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    Intent i = new Intent(activity, MessageList.class);
                    activity.startActivity(i);
                } else {
                    // The intent is kept on the activity in its intent field rather than in a
                    // local variable.
                    activity.intent = new Intent(activity, DrawPad.class);
                    activity.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // If getUri throws, the error is logged and DrawPad still starts, without
                    // data.
                    try {
                        activity.intent.setData(activity.shareHelper.getUri());
                    } catch (Exception e) {
                        Log.e("ShareActivity", String.valueOf(e.getMessage()));
                    }
                    activity.dismissContactPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    AppUtils.vibrateEnabled = true;
                    activity.startActivity(activity.intent);
                }
                break;
            default:
                break;
        }
    }

}
