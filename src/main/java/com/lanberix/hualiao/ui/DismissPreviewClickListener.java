/*
 * Closes the screenshot share dialog without sharing. It re-enables the camera button, clears the
 * preview view's background and recycles the captured screen bitmap.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissPreviewClickListener implements View.OnClickListener {
    final FriendHistoryActivity activity;
    private final View view;

    DismissPreviewClickListener(FriendHistoryActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        activity.cameraButton.setEnabled(true);
        activity.shareDialog.dismiss();
        view.setBackgroundDrawable(null);
        // Recycling is skipped when the bitmap is already gone or already recycled.
        if (activity.screenBitmap != null && !activity.screenBitmap.isRecycled()) {
            activity.screenBitmap.recycle();
            activity.screenBitmap = null;
        }
    }
}
