/*
 * Dismiss callback that makes SystemHelp's msmButton visible again once the popup window closes.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class HelpPopupDismissListener implements PopupWindow.OnDismissListener {
    final SystemHelp helper;

    HelpPopupDismissListener(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onDismiss() {
        // Runs on every dismissal, however it was triggered.
        helper.msmButton.setVisibility(View.VISIBLE);
    }
}
