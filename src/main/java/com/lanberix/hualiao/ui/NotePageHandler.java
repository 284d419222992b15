/*
 * Handles messages for NotePage: what 0 refreshes its contact list, makes the sms button visible
 * with its unread icon and clears the shared vibrateEnabled flag. Other values do nothing.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class NotePageHandler extends Handler {
	final NotePage page;

	NotePageHandler(NotePage page) {
		super();
		this.page = page;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			// message button
			page.contactAdapter.notifyDataSetChanged();
			page.smsButton.setVisibility(View.VISIBLE);
			page.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			AppUtils.vibrateEnabled = false;
			break;
		}
	}
}
