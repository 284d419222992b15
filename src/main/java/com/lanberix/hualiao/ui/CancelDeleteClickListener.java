/*
 * Closes the delete confirmation dialog opened by the long-click listener and leaves the list item
 * in place.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CancelDeleteClickListener implements View.OnClickListener {
	
	final ItemLongClickListener owner;
	
	CancelDeleteClickListener(ItemLongClickListener s) {
		owner = s;
	}
	
	public final void onClick(View v) {
		owner.pad.alertDialog.dismiss();
	}
}
