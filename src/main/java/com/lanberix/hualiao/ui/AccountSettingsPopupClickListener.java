/*
 * Button handler that closes the contact popup held by AccountSettings, making it non-focusable
 * first and then dismissing it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AccountSettingsPopupClickListener implements View.OnClickListener {

	final AccountSettings settings;
	
	AccountSettingsPopupClickListener(AccountSettings settings) {
		this.settings = settings;
	}

	public final void onClick(View v) {
		settings.contactPopup.setFocusable(false);
		settings.contactPopup.dismiss();
	}

}
