/*
 * Persists the sound effects toggle: each result is committed at once to the sount_effects key in
 * the activity's preferences.
 */
package com.lanberix.hualiao.ui;

import android.content.SharedPreferences;

final class SettingsSoundToggleListener implements BooleanCallback {
    final SystemSettingActivity activity;

    SettingsSoundToggleListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag) {
        SharedPreferences.Editor editor = activity.sp.edit();
        editor.putBoolean("sount_effects", flag);
        editor.commit();
    }
}
