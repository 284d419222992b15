/*
 * Routes app broadcasts into NoteWriteActivity by matching the intent action against fixed
 * strings. Chat and system actions post messages 0 and 1 to the activity's handler, and the system
 * action also syncs the account. Storage-failure actions reset a preference flag and show an error
 * dialog. A reconnect action retries the upload, and the save-note action saves a draft and closes
 * the activity.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class NoteWriteReceiver extends BroadcastReceiver {
	NoteWriteReceiver(NoteWriteActivity act){
		activity = act;
	}
	
	final NoteWriteActivity activity;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The constant string is compared with equals on itself, so an intent with a null action
		// matches no branch.
		if("chang.chat.action".equals(intent.getAction())){

			Message msg2 = new Message();
			msg2.what = 0;
			activity.handler.sendMessage(msg2);

		}else if("chang.system.action".equals(intent.getAction())){
			Message msg2 = new Message();
			msg2.what= 1;
			activity.handler.sendMessage(msg2);
			// The sync runs right after the message is queued, without waiting for the handler.
			NetworkUtils2.syncAccount(activity.uploadTask, activity.prefs);
		}else if ("no.sdcard.action".equals(intent.getAction())) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("no_sdard", false);
			// commit writes the flag synchronously, before the dialog is shown.
			editor.commit();
			// The error dialog opens only if none exists or the current one is hidden, so repeated
			// broadcasts do not stack dialogs.
			if(activity.sdcardErrorDialog == null || !activity.sdcardErrorDialog.isShowing()) {
				activity.showSdcardError(R.string.no_sd_save_fail);
			}
        }else if ("no.sdcard.space.action".equals(intent.getAction())) {
        	SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if(activity.sdcardErrorDialog == null || !activity.sdcardErrorDialog.isShowing()) {
				activity.showSdcardError(R.string.no_space_save_fail);
			}
        }else if ("write.sdcard.error.action".equals(intent.getAction())) {
        	SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if(activity.sdcardErrorDialog == null || !activity.sdcardErrorDialog.isShowing()) {
				activity.showSdcardError(R.string.other_save_fail);
			}
        }else if("HuaLiaoConnectionReconnect".equals(intent.getAction())){
        	activity.uploadNote();
        }else if("com.lanberix.hualiao.savenote".equals(intent.getAction())){
        	// The draft is saved before finish so the drawing survives the activity closing.
        	activity.saveDraftDefault();
        	activity.finish();
        }
	}

}
