/*
 * Click handler that clears the note cache by passing the /hualiao/note/ path to the activity's
 * clearCache; the screenshot listener does the same for /hualiao/screen/.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SettingsNoteClickListener
    implements android.view.View.OnClickListener {
    final SystemSettingActivity activity;

    SettingsNoteClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SystemSettingActivity.clearCache(activity, "/hualiao/note/");
    }
}
