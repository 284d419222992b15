/*
 * Opens a conversation when a friend row in the talkpersonlist view is clicked. The friend record
 * is read from the shared friend list at the clicked position and kept on the activity. Uploaded
 * records open MessageList, and all others open DrawPad with the record's URI. Both paths dismiss
 * the contact popup and refresh the contact list before starting the activity.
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

final class TalkPersonClickListener implements AdapterView.OnItemClickListener {
	final FriendGuideActivity activity;

	TalkPersonClickListener(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Clicks from any other adapter view fall through and do nothing.
		switch (paramAdapterView.getId()) {
		case R.id.talkpersonlist:
			activity.chatManager = ((SendFileInfo) ((Hashtable) FriendList2
					.getInstance().getFriends().get(paramInt))
					.get("friend"));
			activity.chatManager.setSelected(false);
			Log.d("chatsms", "mf.isSystemMes()====="
					+ activity.chatManager.isUploaded());
			if (activity.chatManager.isUploaded()) {
				activity.dismissContactPopup();
				activity.contactAdapter.notifyDataSetChanged();
				activity.mainIntent = new Intent(activity,
						MessageList.class);
				activity.startActivity(activity.mainIntent);
				return;
			}
			
			activity.launchIntent = new Intent(activity, DrawPad.class);
			activity.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// If getUri throws, the error is logged and DrawPad still starts, without data.
			try {
				activity.launchIntent.setData(activity.chatManager.getUri());
			} catch (Exception localException) {
				Log.e("FriendGuideActivity", String.valueOf(localException.getMessage()));
			}
			activity.dismissContactPopup();
			activity.contactAdapter.notifyDataSetChanged();
			// Vibration is turned on here, while the handler's message 0 turns it off.
			AppUtils.vibrateEnabled = true;
			activity.startActivity(activity.launchIntent);
			return;
		}
	}
}
