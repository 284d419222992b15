package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * The settings screen's messages: 0 a new chat message (refresh the popup list, unread icon),
 * 1 a system notice (the unread badge), 2 the session is back (toast).
 */
final class AccountSettingsHandler extends Handler {
	final AccountSettings settings;

	AccountSettingsHandler(AccountSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			settings.contactAdapter.notifyDataSetChanged();
			settings.msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			AppUtils.vibrateEnabled = false;
			break;
		case 1:
			TextView badge = (TextView) settings.findViewById(R.id.msg_num);
			int sum = AppUtils.unreadMessages + AppUtils.unreadNotices + AppUtils.unreadRequests;
			badge.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
			badge.setText("" + sum);
			break;
		case 2:
			AppUtils.showToast(settings.context, R.string.network_success);
			break;
		}
	}
}
