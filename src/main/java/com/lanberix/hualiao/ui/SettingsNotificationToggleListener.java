/*
 * Persists the notification toggle: each result is committed at once under notification_remind in
 * the activity's preferences, and nothing else changes.
 */
package com.lanberix.hualiao.ui;

import android.content.SharedPreferences;

final class SettingsNotificationToggleListener implements BooleanCallback {
    final SystemSettingActivity activity;

    SettingsNotificationToggleListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag) {
        SharedPreferences.Editor editor = activity.sp.edit();
        editor.putBoolean("notification_remind", flag);
        editor.commit();
    }
}
