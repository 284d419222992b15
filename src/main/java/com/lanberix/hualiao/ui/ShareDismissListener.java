/*
 * When a popup is dismissed, makes the activity's smsButton visible again.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class ShareDismissListener implements PopupWindow.OnDismissListener {

    final ShareActivity activity;

    ShareDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.smsButton.setVisibility(View.VISIBLE);
    }

}
