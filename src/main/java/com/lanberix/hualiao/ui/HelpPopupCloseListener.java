/*
 * Click handler that turns off focus on SystemHelp's popup and then dismisses it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class HelpPopupCloseListener implements View.OnClickListener {
    final SystemHelp helper;

    HelpPopupCloseListener(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onClick(View view) {
        helper.popup.setFocusable(false);
        helper.popup.dismiss();
    }
}
