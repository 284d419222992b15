/*
 * Turns seek bar progress into a brush size, stores it in the shared BrushConfig, and sets the
 * showColorText preview to the same height in pixels.
 */
package com.lanberix.hualiao.ui;

import android.widget.SeekBar;

import com.lanberix.hualiao.mode.BrushConfig;

final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    final PaintActivity activity;

    BrushSizeListener(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress of 0 or less becomes size 1 instead of 0. Every other value is doubled, so
        // progress 1 gives 2 and progress 10 gives 20.
        if (progress <= 0) {
            progress = 1;
            activity.showColorText.setHeight(progress);
            BrushConfig.getInstance().brushSize = progress;
        } else {
            progress *= 2;
            activity.showColorText.setHeight(progress);
            BrushConfig.getInstance().brushSize = progress;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
}
