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
        // Resets the timeout to 30 seconds on every broadcast.
        AppUtils.setTimeoutSeconds(30);
        activity.dismissLoading();

        activity.refreshNoteData();

        activity.replayButton.setEnabled(activity.canReplay);
        activity.refreshState();
        // Syncs the seek bar to the replay step, and the length check avoids a zero divisor. Step
        // 200 of 400 on max 100 gives 50.
        if (activity.drawData != null && activity.progressBar != null && activity.replayView != null
                && activity.drawData.length > 0) {
            activity.progressBar.setProgress(activity.replayView.step * activity.progressBar.getMax()
                    / activity.drawData.length);
        }
    }
}
