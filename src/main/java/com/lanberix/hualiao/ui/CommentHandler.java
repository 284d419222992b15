/*
 * Handles messages for NoteCommentActivity. Only what 0 acts: it refreshes the comment list,
 * switches the sms button to its unread icon and clears the shared vibrateEnabled flag. Any other
 * value, including 1 from SdCardStatusReceiver, has no effect.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class CommentHandler extends Handler {
    final NoteCommentActivity activity;

	CommentHandler(NoteCommentActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			// message button
			activity.commentAdapter.notifyDataSetChanged();
			activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			AppUtils.vibrateEnabled = false;
			break;
		}
	}
}
