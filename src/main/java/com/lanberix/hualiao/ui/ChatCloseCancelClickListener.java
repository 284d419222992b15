/*
 * Cancel button of the close-chat dialog. It only dismisses the shared extra dialog on Login and
 * leaves the contact list untouched.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ChatCloseCancelClickListener implements View.OnClickListener {

	final ChatCloseDialogLongClickListener chatCloseDialog;
	
	ChatCloseCancelClickListener(ChatCloseDialogLongClickListener chatCloseDialog) {
		this.chatCloseDialog = chatCloseDialog;
	}

	public final void onClick(View v) {
		chatCloseDialog.login.extraDialog.dismiss();
	}

}
