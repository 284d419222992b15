/*
 * Long-press handler for the feedback contact list. It builds a fresh confirm/cancel dialog and
 * stores it in the activity's errorDialog. Its buttons go to DeleteConfirmClickListener, with the
 * pressed row, and to CancelClickListener, and both close the dialog through that field.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class FeedbackItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final FeedbackActivity activity;

	FeedbackItemLongClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView arg0, View arg1, int pos, long arg3) {
		// A new Dialog replaces errorDialog on every long press, so FeedbackReceiver's isShowing
		// check sees this dialog too.
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.close_chat_dialog, null);
		View confirm = dialogView.findViewById(R.id.confirm_button);
		View cancel = dialogView.findViewById(R.id.cancel_button);
		confirm.setOnClickListener(new DeleteConfirmClickListener(this, pos));
		cancel.setOnClickListener(new CancelClickListener(this));
		activity.errorDialog.setContentView(dialogView);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
		// Returning true consumes the long press.
		return true;
	}
}
