/*
 * Handles clicks on the two buttons of an AccountSettings age dialog. Cancel closes the dialog.
 * Confirm trims the typed age, checks it with AppUtils.isAllowedText, and passes it with the value
 * 4 to AccountSettings.updateUserInfo. It shows the new age on screen only when the remote service
 * is ready.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AccountSettingsClickListener5 implements android.view.View.OnClickListener {
    final AccountSettings settings;

    AccountSettingsClickListener5(
            AccountSettings context) {
        settings = context;
    }

    @Override
    public final void onClick(View view) {
        // Clicks from views with any other id match no case and do nothing.
        switch (view.getId()) {
            case R.id.cancel_button:
                settings.ageDialog.dismiss();
                break;
            case R.id.confirm_button: {
                String ageText = settings.ageEdit.getText().toString().trim();
                // When isAllowedText returns false, the special character toast shows and the dialog stays open.
                if (!AppUtils.isAllowedText(ageText)) {
                    AccountSettings.showSpecialCharacterToast(settings);
                    break;
                }
                //修改年龄
                AccountSettings.updateUserInfo(settings, ageText, 4);
                ChatService remoteService1 = settings.remoteService;
                // The dialog closes after the update call either way; if the service is not ready,
                // the age view keeps its old text.
                if (NetworkUtils2.isServiceReady(remoteService1)) {
                    settings.ageView.setText(ageText);
                }
                settings.ageDialog.dismiss();
                break;
            }
        }
    }
}
