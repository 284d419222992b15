/*
 * Click handler that only calls the activity's dismissCacheDialog; what gets closed is decided
 * there.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SettingsClickListener
    implements android.view.View.OnClickListener {
    final SystemSettingActivity activity;

    SettingsClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissCacheDialog();
    }
}
