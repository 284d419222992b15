/*
 * Closes Login's error dialog when its button is pressed; the dialog must already exist.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class LoginDismissClickListener implements View.OnClickListener {

	final Login login;
	
	LoginDismissClickListener(Login login) {
		this.login = login;
	}

	public final void onClick(View view) {
		login.errorDialog.dismiss();
	}

}
