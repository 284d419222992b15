/*
 * A long press on a contact row opens a confirm dialog inflated from close_chat_dialog. Its
 * confirm button removes that row through ConfirmDeleteListener, and its cancel button only closes
 * the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class AvatarItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CustomAvatar avatar;

	AvatarItemLongClickListener(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	
	public final boolean onItemLongClick(AdapterView parent, View view,
			int i, long l) {
		avatar.dialog = new Dialog(avatar, R.style.theme_dialog_alert);
		View view1 = LayoutInflater.from(avatar).inflate(
				R.layout.close_chat_dialog, null);
		View delete_confirm = view1.findViewById(R.id.confirm_button);
		View delete_cancel = view1.findViewById(R.id.cancel_button);

		// The row index i is captured now, so confirm removes whatever row is at that index when
		// it is tapped.
		delete_confirm.setOnClickListener(new ConfirmDeleteListener(this, i));
		delete_cancel.setOnClickListener(new CancelDialogListener2(this));
		avatar.dialog.setContentView(view1);
		avatar.dialog.setCancelable(true);
		avatar.dialog.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
