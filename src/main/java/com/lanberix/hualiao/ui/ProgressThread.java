/*
 * Drives playback for a PaintView. It posts message 2 to the playback handler as long as the
 * canvas cursor is below the draft data length, then posts message 3 once to finish and reset the
 * brush.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;

final class ProgressThread extends Thread {
    final PaintView canvas;

    ProgressThread(PaintView canvas) {
        super();
        this.canvas = canvas;
    }

    public final void run() {
        Log.e(canvas.tag, "run== ");
        while (canvas.cursor < canvas.draftData.length)
            canvas.playbackHandler.sendEmptyMessage(2);
        canvas.playbackHandler.sendEmptyMessage(3);
        Log.d(canvas.tag, "---------------------------------------------");
    }
}
