/*
 * Receives broadcasts for NoteCommentActivity and dispatches on the action string. The chat and
 * system actions become CommentHandler messages 0 and 1, of which only 0 has an effect. Each of
 * the three storage-error actions clears its own preference flag and shows an error dialog with a
 * matching message, unless sdCardErrorDialog is already showing.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.lanberix.hualiao.R;

final class SdCardStatusReceiver extends BroadcastReceiver {
    final NoteCommentActivity activity;

	SdCardStatusReceiver(NoteCommentActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if ("chang.chat.action".equals(intent.getAction())) {
			Message msg = new Message();
			msg.what = 0;
			// The message is only queued here; the list refresh happens later in
			// CommentHandler.handleMessage.
			activity.commentHandler.sendMessage(msg);
		} else if ("chang.system.action".equals(intent.getAction())) {
			Message msg = new Message();
			msg.what = 1;
			activity.commentHandler.sendMessage(msg);
		} else if ("no.sdcard.action".equals(intent.getAction())) {
			// commit writes the flag synchronously before the dialog check; the no_space and
			// write_error branches below repeat this with their own flag and message.
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("no_sdard", false);
			editor.commit();
			// A null or closed dialog lets a new one open, so a burst of error broadcasts shows
			// only one dialog at a time.
			if (activity.sdCardErrorDialog == null || !activity.sdCardErrorDialog.isShowing()) {
				NoteCommentActivity.showSdCardErrorDialog(activity, R.string.no_sd_save_fail);
			}
		} else if ("no.sdcard.space.action".equals(intent.getAction())) {
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("no_space", false);
			editor.commit();
			if (activity.sdCardErrorDialog == null || !activity.sdCardErrorDialog.isShowing()) {
				NoteCommentActivity.showSdCardErrorDialog(activity, R.string.no_space_save_fail);
			}
		} else if ("write.sdcard.error.action".equals(intent.getAction())) {
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("write_error", false);
			editor.commit();
			if (activity.sdCardErrorDialog == null || !activity.sdCardErrorDialog.isShowing()) {
				NoteCommentActivity.showSdCardErrorDialog(activity, R.string.other_save_fail);
			}
		}
	}
}
