package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class LoginCancelListener2 implements DialogInterface.OnCancelListener {

	final Login login;
	
	LoginCancelListener2(Login login) {
		this.login = login;
	}

	/**
	 * Cancelling drops the dialog, so a partner found later opens nothing, and posts message 3 to
	 * the delay handler.
	 */
	public final void onCancel(DialogInterface dialog) {
		login.progressDialog = null;
		login.delayHandler.sendEmptyMessage(3);		
	}

}
