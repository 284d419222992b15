/*
 * Cancel button of the long-press delete dialog. It reaches the avatar through its owning listener
 * and dismisses the dialog without removing anything.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CancelDialogListener2 implements View.OnClickListener {
	final AvatarItemLongClickListener owner;

	CancelDialogListener2(
			AvatarItemLongClickListener owner) {
		super();
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.avatar.dialog.dismiss();
	}
}
