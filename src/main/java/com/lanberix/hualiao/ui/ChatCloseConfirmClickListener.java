/*
 * Confirm button of the close-chat dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ChatCloseConfirmClickListener implements View.OnClickListener {

	final ChatCloseDialogLongClickListener chatCloseDialog;
	private final int position;
	
	ChatCloseConfirmClickListener(ChatCloseDialogLongClickListener chatCloseDialog, int position) {
		this.chatCloseDialog = chatCloseDialog;
		this.position = position;
	}

	public final void onClick(View v) {
		// Removes the row at the position captured when the dialog was built, then closes the
		// dialog that Login shares.
		chatCloseDialog.login.contactAdapter.removeItem(position);
		chatCloseDialog.login.extraDialog.dismiss();
	}

}
