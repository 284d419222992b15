/*
 * Click handler that closes the error dialog held by an AccountSettings screen; it keeps no state
 * beyond that screen reference.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AccountSettingsDismissListener implements View.OnClickListener {
    final AccountSettings settings;

    AccountSettingsDismissListener(AccountSettings accountSettings) {
        super();
        this.settings = accountSettings;
    }

    public void onClick(View view) {
        this.settings.errorDialog.dismiss();
    }
}
