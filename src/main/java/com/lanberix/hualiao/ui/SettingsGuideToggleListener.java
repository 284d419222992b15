/*
 * Persists the novice guide toggle to the settings preferences, in a single commit.
 */
package com.lanberix.hualiao.ui;

import android.content.SharedPreferences;

final class SettingsGuideToggleListener implements BooleanCallback {
    final SystemSettingActivity activity;

    SettingsGuideToggleListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag) {
        SharedPreferences.Editor editor = activity.sp.edit();
        // Both branches write the same six keys. Turning the guide on stores true and sets the
        // five per-screen values to 0; turning it off stores false and sets them to 1. For
        // example, true leaves login_activity at 0.
        if (flag) {
            editor.putBoolean("novice_guide_flag", true);
            editor.putInt("login_activity", 0);
            editor.putInt("drawpad_activity", 0);
            editor.putInt("friend_list_activity", 0);
            editor.putInt("custom_avatar_activity", 0);
            editor.putInt("account_setting_activity", 0);
        } else {
            editor.putBoolean("novice_guide_flag", false);
            editor.putInt("login_activity", 1);
            editor.putInt("drawpad_activity", 1);
            editor.putInt("friend_list_activity", 1);
            editor.putInt("custom_avatar_activity", 1);
            editor.putInt("account_setting_activity", 1);
        }
        // A single commit writes all six values together.
        editor.commit();
    }
}
