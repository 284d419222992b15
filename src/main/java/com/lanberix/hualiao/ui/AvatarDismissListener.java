package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * Click listener that only dismisses the avatar screen's deleteDialog and leaves the drawing and
 * its files untouched.
 */
final class AvatarDismissListener implements View.OnClickListener {
	final CustomAvatar avatar;

	AvatarDismissListener(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	public final void onClick(View arg0) {
		avatar.deleteDialog.dismiss();
	}
}
