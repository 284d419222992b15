/*
 * When the broadcast arrives, it stops any running replay and then finishes the read activity.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver2 extends BroadcastReceiver {
    final NoteReadActivity activity;

    FinishReceiver2(final NoteReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // replayThread may never have been created, so it is checked before stopReplay.
        if (activity.replayThread != null) {
            activity.replayThread.stopReplay();
        }
        activity.finish();
    }
}
