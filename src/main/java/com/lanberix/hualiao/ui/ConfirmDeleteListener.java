package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * Confirm button of the long-press dialog. It removes the row at the captured position from the
 * contact adapter, then closes the dialog.
 */
final class ConfirmDeleteListener implements View.OnClickListener {
	final AvatarItemLongClickListener owner;
	private final int position;

	ConfirmDeleteListener(AvatarItemLongClickListener owner,int i) {
		super();
		this.owner = owner;
		position = i;
	}

	public final void onClick(View arg0) {
		owner.avatar.contactAdapter.removeItem(position);
		owner.avatar.dialog.dismiss();
	}

}
