/*
 * Closes Login's contact popup, making it non-focusable before dismissing it, as the
 * AccountSettings handler does.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class LoginPopupCloseClickListener implements View.OnClickListener {

	final Login login;
	
	LoginPopupCloseClickListener(Login login) {
		this.login = login;
	}

	public final void onClick(View v) {
		login.contactPopup.setFocusable(false);
		login.contactPopup.dismiss();
	}

}
