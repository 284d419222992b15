/*
 * Handles the two buttons of the signature edit dialog in AccountSettings. Confirm checks the
 * trimmed text with AppUtils.isAllowedText, saves it, updates the button and closes the dialog;
 * cancel only closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AccountSettingsClickListener2 implements View.OnClickListener {
    final AccountSettings settings;

    AccountSettingsClickListener2(final AccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(final View v) {
        String nick;
        switch (v.getId()) {
            case R.id.confirm_button:
                nick = settings.signatureEdit.getText().toString().trim();
                // A false result from isAllowedText shows the nick error and keeps the dialog open.
                if (!AppUtils.isAllowedText(nick)) {
                    AccountSettings.showSpecialCharacterToast(settings);
                } else {
                    // An empty entry skips the updateUserInfo call, but the dialog is still
                    // dismissed and the button text may still be set to the empty string.
                    if (!"".equals(nick)) {
                        AccountSettings.updateUserInfo(settings, nick, 2);
                    }
                    // The on-screen button shows the new text only while the remote service is
                    // ready; otherwise the button keeps its old text even though the dialog
                    // closes.
                    if (NetworkUtils2.isServiceReady(settings.remoteService)) {
                        settings.signatureButton.setText(nick);
                    }
                    settings.signatureDialog.dismiss();
                }
                break;
            // Cancel discards the typed text and does not touch the button.
            case R.id.cancel_button:
                settings.signatureDialog.dismiss();
                break;
            default:
                break;
        }

    }
}
