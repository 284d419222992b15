package com.lanberix.hualiao.ui;

import android.widget.PopupWindow;

final class HelpPopupDismissListener implements PopupWindow.OnDismissListener {
    final SystemHelp helper;

    HelpPopupDismissListener(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onDismiss() {
        // 0 is View.VISIBLE. Runs on every dismissal, however it was triggered.
        helper.msmButton.setVisibility(0);
    }
}
