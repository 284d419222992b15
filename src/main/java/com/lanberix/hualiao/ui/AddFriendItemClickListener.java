/*
 * Opens a conversation for a friend tapped in the talkpersonlist view; clicks from any other list
 * are ignored. The friend's SendFileInfo is read from the FriendList2 singleton at the clicked
 * position and kept in activity.contactInfo. Depending on isUploaded, either MessageList or
 * DrawPad is started, after the popup is hidden and the list refreshed.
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

final class AddFriendItemClickListener
		implements
			android.widget.AdapterView.OnItemClickListener {
	final AddFriendActivity activity;
	AddFriendItemClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		switch (adapterView.getId()) {

		case R.id.talkpersonlist :
			// Each friends entry is a Hashtable whose "friend" key holds the info, so the position
			// must be valid for FriendList2's list.
			activity.contactInfo = (SendFileInfo) ((Hashtable) FriendList2.getInstance()
					.getFriends().get(position)).get("friend");
			activity.contactInfo.setSelected(false);
			Log.d("chatsms", (new StringBuilder("mf.isSystemMes()=====")).append(activity.contactInfo.isUploaded())
							.toString());
			if (activity.contactInfo.isUploaded()) {
				activity.hideContactPopup();
				activity.contactAdapter.notifyDataSetChanged();
				Intent intent = new Intent(activity,MessageList.class);
				activity.startActivity(intent);
			} else {
				activity.intentForService = new Intent(activity,DrawPad.class);
				activity.intentForService.setFlags(0x30020000);
				try {
					// If getUri throws, the error is logged and DrawPad still starts with no data
					// set.
					activity.intentForService.setData(activity.contactInfo.getUri());
				} catch (Exception exception) {
					Log.e("AddFriendActivity", String.valueOf(exception.getMessage()));
				}
				activity.hideContactPopup();
				activity.contactAdapter.notifyDataSetChanged();
				// Sets the shared vibrate flag that AddFriendHandler clears on message 0.
				AppUtils.vibrateEnabled = true;
				activity.startActivity(activity.intentForService);
			}
			break;
		}
	}
}
