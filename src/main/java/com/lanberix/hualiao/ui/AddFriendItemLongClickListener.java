/*
 * On a long press, builds a fresh confirm dialog from close_chat_dialog, stores it in
 * activity.errorDialog and shows it. Its confirm button deletes the pressed row, and its cancel
 * button closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class AddFriendItemLongClickListener
		implements
			android.widget.AdapterView.OnItemLongClickListener {
	final AddFriendActivity activity;
	AddFriendItemLongClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView parent, View view,
			int i, long l) {
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view1 = LayoutInflater.from(activity).inflate(
				R.layout.close_chat_dialog, null);
		View button = view1.findViewById(R.id.confirm_button);
		View button1 = view1.findViewById(R.id.cancel_button);
		button.setOnClickListener(new AddFriendDeleteConfirmListener(this,i));
		button1.setOnClickListener(new AddFriendCancelListener(this));
		activity.errorDialog.setContentView(view1);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}

}
