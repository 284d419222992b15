/*
 * Confirm click for a dialog opened by AboutLongClickListener. It removes the captured row from
 * the owner's contact adapter, then dismisses the confirm dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
	final AboutLongClickListener owner;
	private final int position;

	OptionClickListener(AboutLongClickListener owner, int i) {
		super();
		this.owner = owner;
		position = i;
	}

	public final void onClick(View arg0) {
		owner.activity.contactAdapter.removeItem(position);
		owner.activity.confirmDialog.dismiss();
	}
}
