package com.lanberix.hualiao.ui;

import android.widget.Toast;

import com.lanberix.hualiao.R;

final class HelpUpdateRunnable implements Runnable {
    final SystemHelp helper;

    HelpUpdateRunnable(SystemHelp help) {
        super();
        helper = help;
    }

    @Override
    public final void run() {
        // An empty newFeatures shows the newest_version toast. Any other value, including null,
        // opens the dialog.
        if ("".equals(helper.newFeatures)) {
            Toast.makeText(helper, R.string.newest_version, Toast.LENGTH_SHORT).show();
            SystemHelp.resetShowDialog(helper);
        }
        else
            SystemHelp.showNewVersionDialog(helper);
    }
}
