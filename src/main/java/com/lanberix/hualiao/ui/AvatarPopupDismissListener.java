/*
 * Popup dismiss callback that sets the avatar's message button back to visible each time the popup
 * closes.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class AvatarPopupDismissListener implements PopupWindow.OnDismissListener {
	final CustomAvatar avatar;

	AvatarPopupDismissListener(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	public final void onDismiss() {
		avatar.msmButton.setVisibility(View.VISIBLE);
	}
}
