/*
 * Click handler that closes SystemSettingActivity's errorDialog, the dialog the settings receiver
 * checks before showing a storage error.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SettingsCancelClickListener
    implements android.view.View.OnClickListener {
    final SystemSettingActivity activity;

    SettingsCancelClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.errorDialog.dismiss();
    }
}
