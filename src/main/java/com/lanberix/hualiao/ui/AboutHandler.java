/*
 * Main-thread Handler for the about screen: message 0 refreshes its contact list, puts the unread
 * icon on its SMS button and clears AppUtils.vibrateEnabled; other codes are ignored.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class AboutHandler extends Handler
{

	final AboutActivity activity;
	
	
	AboutHandler(AboutActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch(message.what)
		{
		default:
			break;
		case 0:
			activity.contactAdapter.notifyDataSetChanged();
			activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			AppUtils.vibrateEnabled = false;
			break;
		}
		
	}

}
