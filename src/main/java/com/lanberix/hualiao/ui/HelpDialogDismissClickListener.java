/*
 * Click handler that dismisses noSdcardDialog, the dialog whose showing state the broadcast
 * receiver checks before raising a storage error.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class HelpDialogDismissClickListener implements android.view.View.OnClickListener {
    final SystemHelp helper;

    HelpDialogDismissClickListener(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onClick(View view) {
        helper.noSdcardDialog.dismiss();
    }
}
