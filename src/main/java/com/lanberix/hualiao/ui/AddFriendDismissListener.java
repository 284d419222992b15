/*
 * Closes the activity's sdcardDialog, the same dialog AddFriendReceiver checks before showing a
 * storage error.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AddFriendDismissListener implements
		android.view.View.OnClickListener {
	AddFriendDismissListener(AddFriendActivity addFriendActivity) {
		activity = addFriendActivity;
	}

	public final void onClick(View view) {
		activity.sdcardDialog.dismiss();
	}

	final AddFriendActivity activity;
}
