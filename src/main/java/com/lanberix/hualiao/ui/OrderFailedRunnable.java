/*
 * Runnable that shows a fixed Chinese message in a long toast on PaintActivity.
 */
package com.lanberix.hualiao.ui;

import android.widget.Toast;

final class OrderFailedRunnable implements Runnable {
    final PaintActivity activity;

    OrderFailedRunnable(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, "订购失败", 1).show();
    }
}
