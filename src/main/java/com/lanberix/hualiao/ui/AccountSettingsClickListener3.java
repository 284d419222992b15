/*
 * Keeps the three sex choices (boy, girl, unknown) mutually exclusive in the account settings sex
 * dialog, and sends the chosen one when the user confirms. Each row click checks one radio and
 * clears the other two. Confirm turns the checked radio into a numeric code and updates the
 * visible label. It then passes the code to AccountSettings.updateUserInfo and closes
 * settings.sexDialog, which cancel also closes.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

/**
 * Listens on the row layouts and on both dialog buttons, so the whole row, not just the radio,
 * selects an option.
 */
final class AccountSettingsClickListener3 implements android.view.View.OnClickListener {
    AccountSettingsClickListener3(AccountSettings set) {
        this.settings = set;
    }
    
    final AccountSettings settings;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.boylayout:
                settings.boyRadio.setChecked(true);
                settings.girlRadio.setChecked(false);
                settings.unknownRadio.setChecked(false);
                break;
            case R.id.girllayout:
                settings.boyRadio.setChecked(false);
                settings.girlRadio.setChecked(true);
                settings.unknownRadio.setChecked(false);
                break;
            case R.id.unknownlayout:
                settings.boyRadio.setChecked(false);
                settings.girlRadio.setChecked(false);
                settings.unknownRadio.setChecked(true);
                break;
            case R.id.confirm_button:
                // Code sent to the server: boy is 1, girl is 2, unknown is 0. It stays 0, and
                // sexView keeps its old text, when the service check fails or no radio is checked.
                int i = 0;
                if (NetworkUtils2.isServiceReady(settings.remoteService)) {
                    if (settings.boyRadio.isChecked()) {
                        i = 1;
                        settings.sexView.setText(settings.getString(R.string.boy));
                    } else if (settings.girlRadio.isChecked()) {
                        i = 2;
                        settings.sexView.setText(settings.getString(R.string.girl));
                    } else if (settings.unknownRadio.isChecked()) {
                        i = 0;
                        settings.sexView.setText(settings.getString(R.string.unknown));
                    }
                }
                // Runs whether or not the service check passed, with the code as a string, for
                // example "2" for girl; 3 is the second argument AccountSettings.updateUserInfo
                // expects here.
                AccountSettings.updateUserInfo(settings, i+"", 3);
                settings.sexDialog.dismiss();
                break;
            case R.id.cancel_button:
                settings.sexDialog.dismiss();
                break;
        }
    }
}
