/*
 * Handles the two buttons of the area-editing dialog in AccountSettings. Confirm checks the
 * trimmed text, sends a non-empty value through updateUserInfo with code 5, copies it into
 * areaView when the remote service is ready, and then closes the dialog. Cancel only closes the
 * dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AccountSettingsClickListener4 implements View.OnClickListener {
    final AccountSettings settings;

    AccountSettingsClickListener4(AccountSettings accountSettings) {
        settings = accountSettings;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                // Trimming turns input made only of spaces into an empty string, which skips the
                // update call.
                String area = settings.areaEdit.getText().toString().trim();
                // When isAllowedText returns false, the error is shown and the dialog stays open.
                if (AppUtils.isAllowedText(area)) {
                    if (!"".equals(area)) {
                        AccountSettings.updateUserInfo(settings, area, 5);
                    }
                    // The label changes only when isServiceReady accepts remoteService. Otherwise
                    // the dialog still closes, but areaView keeps its old text.
                    if (NetworkUtils2.isServiceReady(settings.remoteService)) {
                        settings.areaView.setText(area);
                    }
                    settings.areaDialog.dismiss();
                } else {
                    AccountSettings.showSpecialCharacterToast(settings);
                }
                break;

            case R.id.cancel_button:
                settings.areaDialog.dismiss();
                break;
        }
    }
}
