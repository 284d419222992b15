/*
 * Handler for FeedbackActivity: message 0 refreshes the contact list, switches the SMS button to
 * its unread-message icon and clears AppUtils.vibrateEnabled.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class FeedbackHandler extends Handler
{
	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other what value only reaches super.handleMessage.
		switch (msg.what) {
            case 0:
                activity.contactAdapter.notifyDataSetChanged();
                activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
        }
	}
}
