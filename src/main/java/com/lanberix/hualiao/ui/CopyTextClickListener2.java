/*
 * Copies the text captured when the comment menu was built to the system clipboard through
 * android.text.ClipboardManager, then closes the menu.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

final class CopyTextClickListener2 implements View.OnClickListener {
    final NoteCommentActivity activity;

    private final String text;
	CopyTextClickListener2(NoteCommentActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
	    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
        clip.setText(text); 
        activity.commentMenuDialog.dismiss();
	}
}
