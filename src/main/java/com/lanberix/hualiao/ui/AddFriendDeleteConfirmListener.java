/*
 * Confirm button of the long-press dialog; it removes the row at the position captured when the
 * dialog was built, then closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AddFriendDeleteConfirmListener implements
		android.view.View.OnClickListener {
	AddFriendDeleteConfirmListener(AddFriendItemLongClickListener listener,
			int i) {
		this.listener = listener;
		position = i;
	}

	public final void onClick(View view) {
		listener.activity.contactAdapter.removeItem(position);
		listener.activity.errorDialog.dismiss();
	}

	final AddFriendItemLongClickListener listener;
	private final int position;
}
