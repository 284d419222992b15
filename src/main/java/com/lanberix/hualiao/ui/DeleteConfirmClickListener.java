/*
 * Confirm button of the delete dialog: removes the contact-list row at the position captured when
 * the long press built the dialog, then closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteConfirmClickListener implements View.OnClickListener
{
	private final int position;

	final FeedbackItemLongClickListener owner;

	DeleteConfirmClickListener(FeedbackItemLongClickListener owner, int position) {
		this.owner=owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		owner.activity.contactAdapter.removeItem(position);
		owner.activity.errorDialog.dismiss();
	}
}
