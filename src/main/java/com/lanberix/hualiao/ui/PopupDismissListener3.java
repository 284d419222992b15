package com.lanberix.hualiao.ui;

import android.widget.PopupWindow;

final class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final ForumActivity activity;

    PopupDismissListener3(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // 0 is View.VISIBLE, so msmButton returns whenever the popup closes.
        this.activity.msmButton.setVisibility(0);
    }
}
