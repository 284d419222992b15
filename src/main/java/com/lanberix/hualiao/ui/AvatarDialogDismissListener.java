package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * Click listener that dismisses the avatar screen's errorDialog, so that dialog must already have
 * been created.
 */
final class AvatarDialogDismissListener implements View.OnClickListener {
	final CustomAvatar avatar;
    
	AvatarDialogDismissListener(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	public final void onClick(View v) {
		avatar.errorDialog.dismiss();
	}
}
