package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * Closes the friend list's conversation popup from its hide button.
 */
final class ShowDialogClickListener implements View.OnClickListener {
	final FriendList list;

	ShowDialogClickListener(FriendList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		list.hidePopup();
	}
}
