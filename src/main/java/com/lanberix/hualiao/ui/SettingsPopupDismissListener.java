package com.lanberix.hualiao.ui;

import android.widget.PopupWindow;

final class SettingsPopupDismissListener implements PopupWindow.OnDismissListener {
    final SystemSettingActivity activity;

    SettingsPopupDismissListener(SystemSettingActivity systemsettingactivity) {
        activity = systemsettingactivity;
    }

    @Override
    public final void onDismiss() {
        // 0 is View.VISIBLE. Runs on every dismissal, however it was triggered.
        activity.msmButton.setVisibility(0);
    }
}
