/*
 * Click handler that dismisses SystemHelp's versionDialog without opening any download, unlike the
 * download listener.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class HelpCancelClickListener implements android.view.View.OnClickListener {
    final SystemHelp helper;

    HelpCancelClickListener(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onClick(View view) {
        helper.versionDialog.dismiss();
    }
}
