/*
 * Runs when a popup window is dismissed and restores ForumActivity's message button, whether the
 * popup closed by code or by touch.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final ForumActivity activity;

    PopupDismissListener3(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // msmButton returns whenever the popup closes.
        this.activity.msmButton.setVisibility(View.VISIBLE);
    }
}
