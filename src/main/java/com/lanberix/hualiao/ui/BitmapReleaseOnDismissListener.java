/*
 * When a dialog is dismissed, frees PaintActivity's four transparency bitmaps and clears each
 * field. Any later use must create the bitmaps again.
 */
package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class BitmapReleaseOnDismissListener implements DialogInterface.OnDismissListener {
    final PaintActivity activity;

    BitmapReleaseOnDismissListener(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The null check makes a repeated dismissal harmless: after the first pass each field is
        // null, so its block is skipped.
        if (this.activity.transpBitmap25 != null) {
            // recycle is skipped when the bitmap is already recycled, but the field is still set
            // to null in both cases.
            if (!this.activity.transpBitmap25.isRecycled()) {
                this.activity.transpBitmap25.recycle();
            }
            this.activity.transpBitmap25 = null;
        }
        if (this.activity.transpBitmap50 != null) {
            if (!this.activity.transpBitmap50.isRecycled()) {
                this.activity.transpBitmap50.recycle();
            }
            this.activity.transpBitmap50 = null;
        }
        if (this.activity.transpBitmap75 != null) {
            if (!this.activity.transpBitmap75.isRecycled()) {
                this.activity.transpBitmap75.recycle();
            }
            this.activity.transpBitmap75 = null;
        }
        if (this.activity.transpBitmap100 != null) {
            if (!this.activity.transpBitmap100.isRecycled()) {
                this.activity.transpBitmap100.recycle();
            }
            this.activity.transpBitmap100 = null;
        }
    }
}
