/*
 * Seeks replay when the user drags the seek bar. It clears the drawing, restores the colour,
 * stroke width and scale in effect at the new position from four lists of int arrays, then sets
 * playPosition. Each lookup uses NoteReadActivity.findClosestBelow, and a negative index means no
 * entry applies.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Color;
import android.widget.SeekBar;

final class PageSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NoteReadActivity activity;

    PageSeekListener(final NoteReadActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(final SeekBar seekBar, final int progress,
                                        final boolean fromUser) {
        // Progress changes made by code, such as ProgressReceiver's setProgress, are ignored; so
        // are drags before the draw view and units exist.
        if (fromUser && activity.drawView != null && activity.drawUnits != null) {
            int max = seekBar.getMax();

            // The bitmap is wiped so that drawing replays from the start up to playPosition
            // instead of drawing over old strokes.
            activity.drawView.bitmap.eraseColor(Color.TRANSPARENT);
            if (!activity.rows.isEmpty()) {
                int numberColor = NoteReadActivity.findClosestBelow(max, progress, activity.rows);
                if (numberColor >= 0) {
                    // Element [2] of a rows entry is the paint colour.
                    activity.drawView.paint.setColor(((int[]) activity.rows.get(numberColor))[2]);
                }
            }
            if (!activity.cells.isEmpty()) {
                int bPen = NoteReadActivity.findClosestBelow(max, progress, activity.cells);
                if (bPen >= 0) {
                    // Element [2] of a cells entry is the stroke width.
                    activity.drawView.paint.setStrokeWidth(((int[]) activity.cells.get(bPen))[2]);
                }
            }
            if (!activity.items.isEmpty()) {
                int bp = NoteReadActivity.findClosestBelow(max, progress, activity.items);
                if (bp >= 0) {
                    // Elements [1] and [2] of an items entry are a width and a height. For
                    // example, a canvasWidth of 720 over a stored 360 gives a scaleX of 2.0.
                    activity.drawView.scaleX = (float) (activity.canvasWidth) / ((int[]) activity.items.get(bp))[1];
                    activity.drawView.scaleY = (float) (activity.canvasHeight) / ((int[]) activity.items.get(bp))[2];
                }
            }
            if (!activity.frames.isEmpty()) {
                int mStep = NoteReadActivity.findClosestBelow(max, progress, activity.frames);
                if (mStep >= 0) {
                    // A frames entry at or below the progress gives an exact unit index in element
                    // [1].
                    activity.drawView.playPosition = ((int[]) activity.frames.get(mStep))[1];
                } else {
                    // Without a matching frame, the position is taken in proportion to progress.
                    // For example, progress 50 of max 100 over 400 units gives 50*400/100 = 200.
                    activity.drawView.playPosition = progress * activity.drawUnits.length / max;
                }
            } else {
                activity.drawView.playPosition = progress * activity.drawUnits.length / max;
            }
        }
    }

    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
