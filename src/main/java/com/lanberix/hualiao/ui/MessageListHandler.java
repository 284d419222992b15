/*
 * Applies MessageList updates on the handler's thread, with one message code for each list or
 * counter.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class MessageListHandler extends Handler {

	final MessageList list;
	
	MessageListHandler(MessageList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			list.contactAdapter.notifyDataSetChanged();
			list.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			// Clears the flag that LoginContactItemClickListener sets before opening DrawPad.
			AppUtils.vibrateEnabled = false;
			Log.d(list.tag, "handler AppUtils.isMsgClicked==" + AppUtils.vibrateEnabled);
			break;
		case 1:
			// Only increments the shared counter; the badge changes when message 4 arrives.
			AppUtils.unreadMessages++;
			break;
		case 2:
			list.commentAdapter.notifyDataSetChanged();
			break;
		case 3:
			list.systemAdapter.notifyDataSetChanged();
			break;
		case 4:
			// Example: 2 messages, 1 notice and 0 requests show 3; a sum of 0 hides the badge.
			int count1 = AppUtils.unreadMessages + AppUtils.unreadNotices
					+ AppUtils.unreadRequests;
			if (count1 > 0) {
				list.msgNumText.setVisibility(View.VISIBLE);
				list.msgNumText.setText("" + count1);
			} else {
				list.msgNumText.setVisibility(View.GONE);
			}
			break;
		case 5:
			list.forumAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
