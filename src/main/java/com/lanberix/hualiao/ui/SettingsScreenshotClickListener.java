package com.lanberix.hualiao.ui;

import android.view.View;

final class SettingsScreenshotClickListener
    implements android.view.View.OnClickListener {
    final SystemSettingActivity activity;

    SettingsScreenshotClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clears the screen cache folder. The note folder has its own listener.
        SystemSettingActivity.clearCache(activity, "/hualiao/screen/");
    }
}
