package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * Closes the friend list's storage error dialog.
 */
final class SdcardErrorConfirmListener implements View.OnClickListener {
	final FriendList list;

	SdcardErrorConfirmListener(FriendList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		list.sdcardErrorDialog.dismiss();
	}
}
