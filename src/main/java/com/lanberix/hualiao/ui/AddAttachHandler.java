/*
 * Dispatches messages for AddAttachActivity: code 0 resets the footer and refreshes the note
 * adapter, 3 shows a network-success toast, and 4 refreshes contacts, shows the unread icon and
 * clears AppUtils.vibrateEnabled.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class AddAttachHandler extends Handler
{

	final AddAttachActivity activity;
	
	AddAttachHandler(AddAttachActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 0:
			activity.resetFooter();
			activity.adapter.notifyDataSetChanged();
			break;
			
		case 3:
			AppUtils.showToast((Context) activity, R.string.network_success);
			break;

		case 4:
			activity.contactAdapter.notifyDataSetChanged();
			activity.msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			AppUtils.vibrateEnabled = false;
			break;
		}
	}
}
