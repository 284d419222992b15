package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class HelpDialogDismissCallback implements android.content.DialogInterface.OnDismissListener {
    final SystemHelp helper;

    HelpDialogDismissCallback(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, by button or by back key, so the version check can run again
        // and builds its dialog anew.
        SystemHelp.resetShowDialog(helper);
        SystemHelp.clearVersionDialog(helper);
    }
}
