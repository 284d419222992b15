/*
 * Dispatches app broadcasts for the note reading activity, in the same way the note page's
 * receiver does for its page. Chat and system actions post codes 0 and 1 to the activity's
 * handler. The three storage-failure actions reset a prefs flag and then show the storage error
 * dialog.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class NoteReadReceiver extends BroadcastReceiver
{
	final NoteReadActivity activity;
	
	NoteReadReceiver(NoteReadActivity context)
	{
		activity = context; 
	}

	//接收消息逻辑处理部分
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if ("chang.chat.action".equals(intent.getAction()))
		{
			Message message = new Message();
			message.what = 0;
			activity.handler.sendMessage(message);
		} 
		else if ("chang.system.action".equals(intent.getAction()))
		{
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
			// The session sync runs after code 1 is posted and uses the activity's current
			// chatService and prefs.
			NetworkUtils2.syncAccount(activity.chatService,activity.prefs);
		}
		else if ("no.sdcard.action".equals(intent.getAction())) 
		{
			Editor editor = activity.prefs.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// A dialog is shown only when none exists or the current one is hidden, so repeated
			// failure broadcasts show one dialog at a time.
			if (activity.sdcardErrorDialog == null || !activity.sdcardErrorDialog.isShowing()) 
			{
				NoteReadActivity.showSdcardErrorDialog(activity, R.string.no_sd_save_fail);
			}
		} 
		else if ("no.sdcard.space.action".equals(intent.getAction()))
		{
			Editor editor = activity.prefs.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if (activity.sdcardErrorDialog == null || !activity.sdcardErrorDialog.isShowing()) 
			{
				NoteReadActivity.showSdcardErrorDialog(activity, R.string.no_space_save_fail);
			}
		} 
		else if ("write.sdcard.error.action".equals(intent.getAction())) 
		{
			Editor editor = activity.prefs.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if (activity.sdcardErrorDialog == null || !activity.sdcardErrorDialog.isShowing()) 
			{
				NoteReadActivity.showSdcardErrorDialog(activity, R.string.other_save_fail);
			}
        }
     }
}
