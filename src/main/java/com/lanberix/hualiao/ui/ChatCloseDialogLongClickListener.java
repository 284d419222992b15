/*
 * Long-pressing a contact row builds a fresh close-chat dialog and stores it in login.extraDialog.
 * Its confirm button removes that row and its cancel button only closes the dialog. Both buttons
 * reach the dialog through this listener's Login reference.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class ChatCloseDialogLongClickListener implements AdapterView.OnItemLongClickListener {

	final Login login;
	
	ChatCloseDialogLongClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, final int position, long id) {
		login.extraDialog = new Dialog(login, R.style.theme_dialog_alert);
		View dialog = LayoutInflater.from(login).inflate(R.layout.close_chat_dialog, null);
		View csdcButton = dialog.findViewById(R.id.confirm_button);
		View ccdcButton = dialog.findViewById(R.id.cancel_button);
		csdcButton.setOnClickListener(new ChatCloseConfirmClickListener(this, position));
		ccdcButton.setOnClickListener(new ChatCloseCancelClickListener(this));
		login.extraDialog.setContentView(dialog);
		login.extraDialog.setCancelable(true);
		login.extraDialog.show();
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}

}
