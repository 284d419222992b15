/*
 * Opens a confirmation dialog on a long press. Its confirm button removes the pressed item, and
 * its cancel button only closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final DrawPad pad;
	
	ItemLongClickListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final boolean onItemLongClick(AdapterView parent, View v, int pos, long id) {
		// The dialog is stored on the pad so both button listeners can dismiss it.
		pad.alertDialog = new Dialog(pad, R.style.theme_dialog_alert);
		View confirm = LayoutInflater.from(pad).inflate(R.layout.close_chat_dialog, null);
		View confirmButton = confirm.findViewById(R.id.confirm_button);
		View cancelButton = confirm.findViewById(R.id.cancel_button);
		confirmButton.setOnClickListener(new ConfirmDeleteClickListener(this, pos));
		cancelButton.setOnClickListener(new CancelDeleteClickListener(this));
		pad.alertDialog.setContentView(confirm);
		pad.alertDialog.setCancelable(true);
		pad.alertDialog.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
