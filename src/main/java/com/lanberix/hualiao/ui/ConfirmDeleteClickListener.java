/*
 * Confirms a deletion: removes the item at the stored position from the contact adapter, redraws
 * the message layout and closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ConfirmDeleteClickListener implements View.OnClickListener {
	
	final ItemLongClickListener owner;
	
	private final int position;
	
	ConfirmDeleteClickListener(ItemLongClickListener s, int pos) {
		owner = s;
		position = pos;
	}
	
	public final void onClick(View v) {
		owner.pad.contactAdapter.removeItem(position);
		owner.pad.msgLayout.invalidate();
		owner.pad.alertDialog.dismiss();
	}
}
