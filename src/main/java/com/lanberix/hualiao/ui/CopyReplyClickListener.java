package com.lanberix.hualiao.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * The comment menu's copy entry: closes the menu and puts the comment's text on the clipboard.
 */
final class CopyReplyClickListener implements View.OnClickListener {
	final NoteCommentActivity activity;
	private final String content;

	CopyReplyClickListener(NoteCommentActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public final void onClick(View v) {
		activity.commentMenuDialog.dismiss();
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText(null, content));
	}
}
