/*
 * Click listener that clears the avatar's contact popup's focusable flag and then dismisses the
 * popup.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AvatarPopupClickListener implements View.OnClickListener {
	final CustomAvatar avatar;

	AvatarPopupClickListener(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	public final void onClick(View arg0) {
		avatar.contactPopup.setFocusable(false);
		avatar.contactPopup.dismiss();
	}

}
