package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

final class HelpDialogDismissCallback implements android.content.DialogInterface.OnDismissListener {
    final SystemHelp helper;

    HelpDialogDismissCallback(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        // Runs on every dismissal, by button or by back key, so the update task and notifications
        // stop either way.
        SystemHelp.resetShowDialog(helper);
        SystemHelp.clearVersionDialog(helper);
    }
}
