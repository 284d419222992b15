/*
 * Opens ShareActivity with the saved screenshot. It first re-enables the camera tab, clears the
 * stored view's background and dismisses the share dialog.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import com.lanberix.hualiao.utils.AppUtils;

final class ShareClickListener2 implements View.OnClickListener {
    final NoteReadActivity activity;
    private final View view;
    private final String path;

    ShareClickListener2(final NoteReadActivity activity, final View view,
                        final String path) {
        this.activity = activity;
        this.view = view;
        this.path = path;
    }

    @Override
    public final void onClick(final View view) {
        activity.ffOrCameraTab.setEnabled(true);
        // this.view is the view given to the constructor, not the clicked view passed to onClick.
        this.view.setBackgroundDrawable(null);
        activity.shareDialog.dismiss();
        Intent myIntent = new Intent(activity, com.lanberix.hualiao.ui.ShareActivity.class);
        // The picture path is the screen folder under the same base path plus the activity's
        // screenshotName, so the screenshot must already be saved under that name.
        myIntent.putExtra("pic", path + "/hualiao/screen/" + activity.screenshotName);
        myIntent.putExtra("full", "yes");
        activity.startActivity(myIntent);
        // 0x1e is 30, the same timeout that the other read-screen listeners set.
        AppUtils.setTimeoutSeconds(0x1e);

    }
}
