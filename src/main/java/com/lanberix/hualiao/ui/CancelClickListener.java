/*
 * Cancel button of the dialog built by FeedbackItemLongClickListener; it only closes that dialog
 * and leaves the list as it was.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final FeedbackItemLongClickListener owner;

	CancelClickListener(FeedbackItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.activity.errorDialog.dismiss();
	}
}
