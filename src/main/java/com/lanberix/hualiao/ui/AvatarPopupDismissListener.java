package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows msmButton again however the popup was closed.
 */
final class AvatarPopupDismissListener implements PopupWindow.OnDismissListener {
	final CustomAvatar avatar;

	AvatarPopupDismissListener(CustomAvatar customavatar) {
		super();
		avatar = customavatar;
	}

	public final void onDismiss() {
		avatar.msmButton.setVisibility(View.VISIBLE);
	}
}
