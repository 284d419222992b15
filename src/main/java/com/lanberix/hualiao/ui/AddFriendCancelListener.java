/*
 * Cancel button of the long-press dialog; it dismisses whichever dialog is currently in the
 * activity's errorDialog field.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AddFriendCancelListener implements
		android.view.View.OnClickListener {
	AddFriendCancelListener(AddFriendItemLongClickListener listener) {
		this.listener = listener;
	}

	public final void onClick(View view) {
		listener.activity.errorDialog.dismiss();
	}

	final AddFriendItemLongClickListener listener;
}
