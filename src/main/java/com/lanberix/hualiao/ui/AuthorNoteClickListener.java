package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

/**
 * The comment menu's author entry: closes the menu and opens the comment author's personal page.
 */
final class AuthorNoteClickListener implements View.OnClickListener {
	final NoteCommentActivity activity;
	private final String jid;

	AuthorNoteClickListener(NoteCommentActivity activity, String jid) {
		this.activity = activity;
		this.jid = jid;
	}

	@Override
	public final void onClick(View v) {
		activity.commentMenuDialog.dismiss();
		Intent intent = new Intent(activity, PersonalPageActivity.class);
		intent.putExtra("jid", jid);
		intent.putExtra("addfriend", true);
		activity.startActivity(intent);
	}
}
