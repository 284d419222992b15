/*
 * Persists the fullscreen toggle. Each result is committed to if_fullscreen in the activity's
 * preferences and logged; the window itself is not changed here.
 */
package com.lanberix.hualiao.ui;

import android.content.SharedPreferences;
import android.util.Log;

final class SettingsFullscreenToggleListener
    implements BooleanCallback {
    final SystemSettingActivity activity;

    SettingsFullscreenToggleListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag) {
        SharedPreferences.Editor editor = activity.sp.edit();
        editor.putBoolean("if_fullscreen", flag);
        editor.commit();
        Log.d("SystemSettingActivity", (new StringBuilder("CheckState==")).append(flag).toString());
    }
}
