package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows the friend list's message button again once its popup closes.
 */
final class PopupDismissListener5 implements PopupWindow.OnDismissListener {
	final FriendList list;

	PopupDismissListener5(FriendList list) {
		this.list = list;
	}

	@Override
	public final void onDismiss() {
		list.smsButton.setVisibility(View.VISIBLE);
	}
}
