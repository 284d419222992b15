/*
 * Dismiss callback that makes SystemSettingActivity's msmButton visible once the popup closes, in
 * the same way as SystemHelp's popup listener.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class SettingsPopupDismissListener implements PopupWindow.OnDismissListener {
    final SystemSettingActivity activity;

    SettingsPopupDismissListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Runs on every dismissal, however it was triggered.
        activity.msmButton.setVisibility(View.VISIBLE);
    }
}
