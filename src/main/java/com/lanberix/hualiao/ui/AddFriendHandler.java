/*
 * Handles UI messages for AddFriendActivity. Only code 0 acts: it refreshes the contact list and
 * switches msmButton to the unread-message icon.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class AddFriendHandler extends Handler {
	AddFriendHandler(AddFriendActivity addFriendActivity) {
		super();
		activity = addFriendActivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			activity.contactAdapter.notifyDataSetChanged();
			activity.msmButton
					.setBackgroundResource(R.drawable.icon_have_noread_sms);
			// Clears the shared vibrate flag that the item click listener sets before opening
			// DrawPad.
			AppUtils.vibrateEnabled = false;
			return;
		default:
			break;
		}
	}

	final AddFriendActivity activity;
}
