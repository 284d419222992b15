/*
 * Reacts to app broadcasts for the note page. Chat and system actions become handler messages 0
 * and 1 for the page. The three storage-failure actions each clear a matching flag in the page's
 * prefs and then show an error dialog with their own message.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class NotePageReceiver extends BroadcastReceiver
  {
    final NotePage page;
	
	NotePageReceiver(NotePage pageRef)
    {
        super();
        page = pageRef;
    }

	//接收消息逻辑处理部分
	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		Log.i(page.TAG,"action=" + intent.getAction());
		if ("chang.chat.action".equals(intent.getAction())) 
		{
			Log.i(page.TAG,"START");
			// This receiver only tags the message with its what code. The page's handler does the
			// actual work for each action.
			Message message = new Message();
			message.what = 0;
			page.handler.sendMessage(message);
			Log.i(page.TAG,"END");
		} 
		else if ("chang.system.action".equals(intent.getAction())) 
		{
			Log.i(page.TAG,"START");
			Message message = new Message();
			message.what = 1;
			page.handler.sendMessage(message);
			Log.i(page.TAG,"END");
			// After message 1 is posted, the session is restored from the page's current binder
			// and prefs.
			NetworkUtils2.syncAccount(page.serviceBinder,page.prefs);
		} 
		else if ("no.sdcard.action".equals(intent.getAction())) 
		{
			// commit writes the flag synchronously before any dialog appears. The other two
			// storage actions repeat these reset-then-show steps with their own key and string.
			Editor editor = page.prefs.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// A new dialog is shown only when none exists or the current one is hidden, so
			// repeated broadcasts do not stack dialogs.
			if (page.errorDialog == null || !page.errorDialog.isShowing()) 
			{
				NotePage.showErrorDialog(page, R.string.no_sd_save_fail);
			}
		} 
		else if ("no.sdcard.space.action".equals(intent.getAction()))
		{
			Editor editor = page.prefs.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if (page.errorDialog == null || !page.errorDialog.isShowing()) 
			{
				NotePage.showErrorDialog(page, R.string.no_space_save_fail);
			}
		} 
		else if ("write.sdcard.error.action".equals(intent.getAction())) 
		{
			Editor editor = page.prefs.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if (page.errorDialog == null || !page.errorDialog.isShowing()) 
			{
				NotePage.showErrorDialog(page, R.string.other_save_fail);
			}
        }
     }
  }
