/*
 * Resaves the currently open local note. It updates the note's time in the database, then writes
 * the encoded paint data to the nativenote folder and clears isDirty on success.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.utils.AppUtils;

final class NativeSaveThread extends Thread {
    final NoteWriteActivity activity;

    NativeSaveThread(final NoteWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        // The database time is updated before the sdcard check, so it changes even when the file
        // write is skipped.
        DBAdapter.getInstance(activity.context)
                .updateNativeFileTime(activity.unusedTextAu, System.currentTimeMillis());

        String path = NoteWriteActivity.getSdcardPath();
        if (path != null) {
            // The same name in unusedTextAu ties this write to the database entry updated above.
            activity.saveDraftFile(path + "/hualiao/nativenote/", activity.unusedTextAu,
                    activity.paintView.encodeData());
            AppUtils.showToast(activity.context, R.string.save_success);
            activity.isDirty = false;
        } else {
            AppUtils.showToast(activity.context, R.string.save_failed);
        }
    }
}
