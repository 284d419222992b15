/*
 * Updates the points cost and the matching count as the user drags the seek bar on the write
 * screen. Both values are stored on the activity, and the two labels are refreshed.
 */
package com.lanberix.hualiao.ui;

import android.widget.SeekBar;
import android.widget.TextView;

final class PointsSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NoteWriteActivity activity;
    private final TextView pointsView;
    private final TextView costView;

    PointsSeekListener(final NoteWriteActivity activity, final TextView pointsView,
                       final TextView costView) {
        this.activity = activity;
        this.pointsView = pointsView;
        this.costView = costView;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress,
                                        final boolean fromUser) {
        // Only drags by the user change the cost; changes made by code leave pointsCost and
        // addTimes as they are.
        if (fromUser) {
            activity.pointsCost = progress;
            // Each point buys five times, so progress 3 gives a pointsCost of 3 and an addTimes of
            // 15.
            activity.addTimes = 5 * activity.pointsCost;
            pointsView.setText(activity.addTimes + "\u6b21");
            costView.setText("(\u5c06\u82b1\u8d39" + activity.pointsCost + "\u4e2a\u79ef\u5206)");
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
