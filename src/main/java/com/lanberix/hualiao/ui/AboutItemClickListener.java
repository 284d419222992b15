/*
 * Handles taps in AboutActivity's contact list. The tapped position picks a friend entry from the
 * FriendList2 singleton, and that entry becomes the activity's sessionManager. The activity then
 * opens MessageList or DrawPad for it, after closing its popup and refreshing the contact adapter.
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
import java.util.List;

final class AboutItemClickListener implements AdapterView.OnItemClickListener
{
	final AboutActivity activity;

	AboutItemClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int pos, long arg3) {
		// Only the list with id talkpersonlist is handled; clicks from any other AdapterView do
		// nothing.
		switch (adapterView.getId()) {
            case R.id.talkpersonlist: {
                List<Hashtable<String, SendFileInfo>> friends = FriendList2.getInstance().getFriends();
                // pos indexes the friends list directly, so the adapter must show friends in the
                // same order; each entry keeps its SendFileInfo under the key "friend".
                Hashtable<String, SendFileInfo> ht = friends.get(pos);
                activity.sessionManager = ht.get("friend");
                activity.sessionManager.setSelected(false);
                Log.d("chatsms", "mf.isSystemMes()=====" + activity.sessionManager.isUploaded());
                if (activity.sessionManager.isUploaded()) {
                    activity.dismissPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(activity, MessageList.class);
                    activity.startActivity(intent);
                } else {
                    activity.chatIntent = new Intent(activity, DrawPad.class);
                    activity.chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // If getUri throws, the error is logged and DrawPad still starts, just with no
                    // data on the intent.
                    try {
                        activity.chatIntent.setData(activity.sessionManager.getUri());
                    } catch (Exception e) {
                        Log.e("AboutActivity", String.valueOf(e.getMessage()));
                    }
                    activity.dismissPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    // Set just before DrawPad is launched; FeedbackHandler sets it back to false
                    // when it handles message 0.
                    AppUtils.vibrateEnabled = true;
                    activity.startActivity(activity.chatIntent);
                }
                break;
            }
        }
	}
}
