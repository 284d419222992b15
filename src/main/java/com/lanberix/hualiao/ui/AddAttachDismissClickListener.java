/*
 * Closes the activity's errorDialog when the view is clicked; that dialog must already exist.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AddAttachDismissClickListener implements
		android.view.View.OnClickListener {
	AddAttachDismissClickListener(AddAttachActivity addAttachActivity) {
		activity = addAttachActivity;
	}

	public final void onClick(View view) {
		activity.errorDialog.dismiss();
	}

	final AddAttachActivity activity;
}
