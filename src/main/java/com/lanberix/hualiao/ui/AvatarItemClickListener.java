/*
 * Handles taps in the avatar screen's contact popup list. It takes the tapped friend from the
 * shared FriendList2 singleton and clears its selected mark. It opens MessageList when isUploaded
 * is true, and a DrawPad with the friend's URI otherwise. Both paths close the popup and refresh
 * the list before they start the new screen.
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

final class AvatarItemClickListener implements AdapterView.OnItemClickListener {
	final CustomAvatar avatar;

	AvatarItemClickListener(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}
	
	public final void onItemClick(AdapterView adapterview, View v, int position,
			long id) {
		// Only taps on talkpersonlist are handled; taps from any other AdapterView that uses this
		// listener do nothing.
		switch (adapterview.getId()) {
		case R.id.talkpersonlist:
			avatar.userInfo = (SendFileInfo) ((Hashtable) FriendList2
					.getInstance().getFriends().get(position))
					.get("friend");
			avatar.userInfo.setSelected(false);
			Log.d("chatsms",
					(new StringBuilder("mf.isSystemMes()====="))
							.append(avatar.userInfo.isUploaded())
							.toString());
			if (avatar.userInfo.isUploaded()) {
				avatar.dismissContactPopup();
				avatar.contactAdapter.notifyDataSetChanged();
				avatar.paintIntent = new Intent(avatar,
						MessageList.class);
				avatar.startActivity(avatar.paintIntent);
			} else {
				avatar.intent = new Intent(avatar, DrawPad.class);
				avatar.intent
						.setFlags(0x30020000);
				// A failure from getUri is only logged, so DrawPad still starts, just without a
				// data URI.
				try {
					avatar.intent.setData(avatar.userInfo.getUri());
				} catch (Exception exception) {
					Log.e("CustomAvatar", String.valueOf(exception
							.getMessage()));
				}
				avatar.dismissContactPopup();
				avatar.contactAdapter.notifyDataSetChanged();
				// vibrateEnabled is set to true before the pad opens, and AvatarHandler case 0
				// sets it back to false.
				AppUtils.vibrateEnabled = true;
				avatar.startActivity(avatar.intent);
			}
			break;
		}
	}
}
