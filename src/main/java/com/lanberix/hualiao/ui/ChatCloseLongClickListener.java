/*
 * On a long press in the chat list, builds a confirmation dialog and stores it in the activity's
 * errorDialog field. Its confirm button removes the pressed row and its cancel button only
 * dismisses the dialog. Returning true consumes the long press, so no ordinary item click follows
 * it.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class ChatCloseLongClickListener implements AdapterView.OnItemLongClickListener {

	final BillboardActivity activity;

	ChatCloseLongClickListener(BillboardActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent,
			View v, int position, long paramLong) {
		// Overwrites any earlier errorDialog reference, which the storage-error checks in
		// BillboardReceiver then see.
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.close_chat_dialog, null);
		View confirmBtn = view.findViewById(R.id.confirm_button);
		View cancelBtn = view.findViewById(R.id.cancel_button);

		confirmBtn.setOnClickListener(new ConfirmCloseClickListener(this,
				position));
		cancelBtn.setOnClickListener(new CancelCloseClickListener(this));

		activity.errorDialog.setContentView(view);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();

		return true;
	}
}
