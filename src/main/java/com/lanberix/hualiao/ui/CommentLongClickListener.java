/*
 * On a long press, builds a fresh confirm dialog from close_chat_dialog and stores it in
 * activity.dialog. ConfirmDeleteListener2 and DeleteCancelListener look it up there to dismiss it.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final NoteCommentActivity activity;

	CommentLongClickListener(NoteCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		activity.dialog = new Dialog(activity, R.style.theme_dialog_alert);
		View deleteDialog = LayoutInflater.from(activity).inflate(R.layout.close_chat_dialog, null);
		View confirm = deleteDialog.findViewById(R.id.confirm_button);
		View cancel = deleteDialog.findViewById(R.id.cancel_button);
		// The pressed position is captured now, so confirming later acts on that index even if the
		// list has changed meanwhile.
		confirm.setOnClickListener(new ConfirmDeleteListener2(this, position));
		cancel.setOnClickListener(new DeleteCancelListener(this));
		activity.dialog.setContentView(deleteDialog);
		activity.dialog.setCancelable(true);
		activity.dialog.show();
		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}
}
