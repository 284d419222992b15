/*
 * Shows msmButton again whenever the popup this listener is attached to closes, whatever the
 * cause.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class LoginPopupDismissListener implements PopupWindow.OnDismissListener {

	final Login login;
	
	LoginPopupDismissListener(Login login) {
		this.login = login;
	}

	public final void onDismiss() {
		login.msmButton.setVisibility(View.VISIBLE);
	}

}
