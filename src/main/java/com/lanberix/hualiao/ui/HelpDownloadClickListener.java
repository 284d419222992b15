/*
 * Download button of the version dialog. It closes the dialog, then hands the download URL in a
 * VIEW intent to whatever app handles it, such as a browser.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.utils.AppUtils;

final class HelpDownloadClickListener implements android.view.View.OnClickListener {
    final SystemHelp helper;

    HelpDownloadClickListener(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onClick(View view) {
        helper.versionDialog.dismiss();
        Log.i("SystemHelp", (new StringBuilder("--------->url:")).append(helper.downloadUrl).toString());
        // A blank URL is replaced by a fixed default and written back into the activity, so later
        // clicks reuse that value.
        if (AppUtils.isBlank(helper.downloadUrl))
            helper.downloadUrl = "http://app.example/download/app.apk";
        Uri uri = Uri.parse(helper.downloadUrl);
        helper.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
