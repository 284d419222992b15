/*
 * Makes the activity's message button visible again whenever the contact popup window is
 * dismissed.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener4 implements PopupWindow.OnDismissListener {
    final FriendHistoryActivity activity;

    PopupDismissListener4(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.smsButton.setVisibility(View.VISIBLE);
    }

}
