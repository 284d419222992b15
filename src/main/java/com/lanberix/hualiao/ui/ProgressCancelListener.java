/*
 * Re-enables the camera button when the dialog it is attached to is cancelled, so a new screenshot
 * can be started.
 */
package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final FriendHistoryActivity activity;

    ProgressCancelListener(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.cameraButton.setEnabled(true);
    }
}
