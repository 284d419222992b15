/*
 * Share button of the screenshot dialog. It closes the dialog, re-enables the camera button and
 * opens ShareActivity with the saved image path and full set to yes. The captured bitmap is
 * recycled afterwards.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final FriendHistoryActivity activity;
    private final View view;
    private final String path;

    ShareClickListener(FriendHistoryActivity activity, View view, String path) {
        this.activity = activity;
        this.view = view;
        this.path = path;
    }

    @Override
    public final void onClick(View v) {
        activity.cameraButton.setEnabled(true);
        view.setBackgroundDrawable(null);
        activity.shareDialog.dismiss();
        Intent intent = new Intent(activity, ShareActivity.class);
        // The image path is built as path + /hualiao/screen/ + activity.fileName. For example,
        // /sdcard with shot.png gives /sdcard/hualiao/screen/shot.png.
        intent.putExtra("pic", path + "/hualiao/screen/" + activity.fileName);
        intent.putExtra("full", "yes");
        activity.startActivity(intent);

        if (activity.screenBitmap != null && !activity.screenBitmap.isRecycled()) {
            activity.screenBitmap.recycle();
            activity.screenBitmap = null;
        }
    }
}
