/*
 * Runs when the read screen's progress broadcast arrives. It resets the timeout, clears the
 * progress display, enables graffiti and shows the play state, then moves the seek bar to the
 * current replay position.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanberix.hualiao.utils.AppUtils;

final class ProgressReceiver extends BroadcastReceiver {
    final NoteReadActivity activity;

    ProgressReceiver(final NoteReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        AppUtils.setTimeoutSeconds(30);
        activity.dismissProgress();

        NoteReadActivity.enableGraffiti(activity);

        // The tab's enabled state follows canGraffiti after enableGraffiti has run.
        activity.graffitiReadTab.setEnabled(activity.canGraffiti);
        activity.showPlayState();
        // The length check keeps the division below from dividing by zero. For example,
        // playPosition 200 with a max of 100 and 400 units gives progress 50, the inverse of the
        // mapping in PageSeekListener.
        if (activity.drawUnits != null && activity.seekBar != null && activity.drawView != null
                && activity.drawUnits.length > 0) {
            activity.seekBar.setProgress(activity.drawView.playPosition * activity.seekBar.getMax()
                    / activity.drawUnits.length);
        }
    }
}
