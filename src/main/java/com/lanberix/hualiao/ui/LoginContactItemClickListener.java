/*
 * Opens a conversation when a talk-person row is tapped. Entries whose isUploaded is true go to
 * MessageList, and the others go to DrawPad with the contact's URI.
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

final class LoginContactItemClickListener implements AdapterView.OnItemClickListener {

	final Login login;
	
	LoginContactItemClickListener(Login login) {
		this.login = login;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Clicks from any list other than talkpersonlist are ignored.
		switch (parent.getId()) {
		case R.id.talkpersonlist:
			// The row position indexes FriendList2's list directly. Each entry is a Hashtable
			// whose "friend" value is that row's SendFileInfo.
			login.chatSession = (SendFileInfo) ((Hashtable<String, Object>) FriendList2
					.getInstance().getFriends().get(position))
					.get("friend");
			// The selected flag is cleared before notifyDataSetChanged, so the row redraws without
			// it.
			login.chatSession.setSelected(false);
			Log.d("chatsms", "mf.isSystemMes()====="
					+ login.chatSession.isUploaded());
			if (login.chatSession.isUploaded()) {
				login.dismissContactPopup();
				login.contactAdapter.notifyDataSetChanged();
				login.pendingIntent = new Intent(login, MessageList.class);
				login.startActivity(login.pendingIntent);
			} else {
				login.intent = new Intent(login, DrawPad.class);
				// REORDER_TO_FRONT brings an existing DrawPad forward instead of stacking a new
				// one.
				login.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// An unreadable URI is logged and DrawPad still starts without data.
				// String.valueOf turns a null message into text for Log.
				try {
					login.intent.setData(login.chatSession.getUri());
				} catch (Exception e) {
					Log.e("Login", String.valueOf(e.getMessage()));
				}
				login.dismissContactPopup();
				login.contactAdapter.notifyDataSetChanged();
				AppUtils.vibrateEnabled = true;
				login.startActivity(login.intent);
			}
			break;
		}
		
	}

}
