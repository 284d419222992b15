/*
 * Runnable that shows the no_total string resource in a long toast; the duration value 1 equals
 * Toast.LENGTH_LONG.
 */
package com.lanberix.hualiao.ui;

import android.widget.Toast;

import com.lanberix.hualiao.R;

final class NoTotalToastRunnable implements Runnable {
    final PaintActivity activity;

    NoTotalToastRunnable(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, R.string.no_total, 1).show();
    }
}
