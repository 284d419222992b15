/*
 * Drives the screenshot button by touch. Pressing plays the click animation. Releasing disables
 * the button, shows the stored invitation code if it is non-zero, and sends message 2 to the
 * handler to capture the screen.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

final class HistoryTouchListener implements View.OnTouchListener {
    final FriendHistoryActivity activity;

    HistoryTouchListener(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.cameraButton.startAnimation(activity.clickAnim);
                break;
            case MotionEvent.ACTION_UP:
                // Disabling blocks a second capture; the handler or the share dialog's listeners
                // enable the button again.
                activity.cameraButton.setEnabled(false);

                activity.pageOffset = activity.prefs.getInt("my_invitation_code", 0);
                if (activity.pageOffset != 0) {
                    activity.verificationText.setVisibility(View.VISIBLE);
                    activity.verificationText.setText(activity.pageOffset + "");
                }
                Message msg = new Message();
                msg.what = 2;
                activity.handler.sendMessage(msg);
                break;
        }
        // Returning true consumes every touch event on this view.
        return true;
    }
}
