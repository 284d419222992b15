/*
 * Closes the register dialog, opens the change-info screen, then sends message 2 to the login
 * handler, in that order.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class LoginConfirmClickListener implements View.OnClickListener {

	final Login login;
	
	LoginConfirmClickListener(Login login) {
		this.login = login;
	}

	public final void onClick(View view) {
		login.registerDialog.dismiss();
		login.openChangeInfo();
		login.loginHandler.sendEmptyMessage(2);
	}

}
