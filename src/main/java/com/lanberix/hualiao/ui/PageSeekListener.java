package com.lanberix.hualiao.ui;

import android.graphics.Color;
import android.widget.SeekBar;

/**
 * Seeking redraws from scratch. The bitmap is cleared, then colour, stroke width, scale and step
 * are restored to how they stood at the chosen position.
 */
final class PageSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NoteReadActivity activity;

    PageSeekListener(final NoteReadActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(final SeekBar seekBar, final int progress,
                                        final boolean fromUser) {
        // Only user drags are handled, so setProgress calls from playback leave the view alone.
        if (fromUser && activity.replayView != null && activity.drawData != null) {
            int max = seekBar.getMax();

            activity.replayView.bitmap.eraseColor(Color.TRANSPARENT);
            if (!activity.colorChanges.isEmpty()) {
                int numberColor = NoteReadActivity.findChangeIndex(max, progress, activity.colorChanges);
                if (numberColor >= 0) {
                    // Index 2 of a change record holds the value. A negative index leaves the
                    // current paint setting unchanged.
                    activity.replayView.paint.setColor(((int[]) activity.colorChanges.get(numberColor))[2]);
                }
            }
            if (!activity.penChanges.isEmpty()) {
                int bPen = NoteReadActivity.findChangeIndex(max, progress, activity.penChanges);
                if (bPen >= 0) {
                    activity.replayView.paint.setStrokeWidth(((int[]) activity.penChanges.get(bPen))[2]);
                }
            }
            if (!activity.sizeChanges.isEmpty()) {
                int bp = NoteReadActivity.findChangeIndex(max, progress, activity.sizeChanges);
                if (bp >= 0) {
                    // Size records hold width at index 1 and height at index 2. A 720 screen over
                    // a recorded 360 gives a scale of 2.0.
                    activity.replayView.scaleX = (float) (activity.screenWidth) / ((int[]) activity.sizeChanges.get(bp))[1];
                    activity.replayView.scaleY = (float) (activity.screenHeight) / ((int[]) activity.sizeChanges.get(bp))[2];
                }
            }
            if (!activity.stepMarks.isEmpty()) {
                int mStep = NoteReadActivity.findChangeIndex(max, progress, activity.stepMarks);
                if (mStep >= 0) {
                    activity.replayView.step = ((int[]) activity.stepMarks.get(mStep))[1];
                } else {
                    // With no step mark, the step is proportional: progress 50 of max 100 over 400
                    // points gives step 200.
                    activity.replayView.step = progress * activity.drawData.length / max;
                }
            } else {
                activity.replayView.step = progress * activity.drawData.length / max;
            }
        }
    }

    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
