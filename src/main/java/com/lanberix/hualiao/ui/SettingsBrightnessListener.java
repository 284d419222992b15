/*
 * Applies the settings seek bar to the window brightness as it moves and stores the value under
 * screen_bright. Only progress changes matter; the touch callbacks are empty.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;
import android.widget.SeekBar;

final class SettingsBrightnessListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final SystemSettingActivity activity;

    SettingsBrightnessListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        // Progress is read as a percent with a floor of 0.1. For example, 5 gives 0.05, raised to
        // 0.1, while 60 gives 0.6.
        activity.screenBrightness = (float)i / 100F;
        if (activity.screenBrightness < 0.1F)
            activity.screenBrightness = 0.1F;
        Log.d("devuser", (new StringBuilder("fBrightness==")).append(activity.screenBrightness).toString());
        activity.lp.screenBrightness = activity.screenBrightness;
        activity.getWindow().setAttributes(activity.lp);
        // The value is written on every change, including changes not made by the user, since the
        // flag argument is not checked.
        activity.sp.edit().putFloat("screen_bright", activity.screenBrightness).commit();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
