/*
 * When the dialog is cancelled, the camera button is re-enabled and the captured screen bitmap is
 * recycled if it still exists.
 */
package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class PreviewCancelListener implements DialogInterface.OnCancelListener {
    final FriendHistoryActivity activity;

    PreviewCancelListener(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.cameraButton.setEnabled(true);
        if (activity.screenBitmap != null && !activity.screenBitmap.isRecycled()) {
            activity.screenBitmap.recycle();
            activity.screenBitmap = null;
        }
    }
}
