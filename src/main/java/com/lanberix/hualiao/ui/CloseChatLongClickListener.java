/*
 * Handles a long press on a contact row by building and showing a confirmation dialog whose
 * confirm and cancel buttons each get their own listener.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class CloseChatLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final FriendGuideActivity activity;

	CloseChatLongClickListener(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long paramLong) {
		// The dialog is kept on the activity so both button listeners can dismiss it later, and
		// each long press replaces the previous one.
		activity.dialog = new Dialog(activity, R.style.theme_dialog_alert);
		View v = LayoutInflater.from(activity).inflate(
				R.layout.close_chat_dialog, null);
		View confirmbtn = v.findViewById(R.id.confirm_button);
		View cancelbtn = v.findViewById(R.id.cancel_button);
		// Captures the pressed position so that confirming removes the row that was long-pressed.
		confirmbtn.setOnClickListener(new ConfirmCloseClickListener2(this, position));
		cancelbtn.setOnClickListener(new CancelCloseClickListener2(this));
		activity.dialog.setContentView(v);
		activity.dialog.setCancelable(true);
		activity.dialog.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
