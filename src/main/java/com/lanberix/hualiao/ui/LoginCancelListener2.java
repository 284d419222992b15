package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class LoginCancelListener2 implements DialogInterface.OnCancelListener {

	final Login login;
	
	LoginCancelListener2(Login login) {
		this.login = login;
	}

	/**
	 * Cancelling only posts message 3 to the delay handler. It does not act on the dialog itself.
	 */
	public final void onCancel(DialogInterface dialog) {
		login.delayHandler.sendEmptyMessage(3);		
	}

}
