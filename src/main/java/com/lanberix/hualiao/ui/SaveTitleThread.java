/*
 * Writes the current drawing to a new local note. It builds a title, falls back to a default title
 * with a time stamp, creates the database entry and writes the encoded paint data under the
 * returned name. SaveNoteClickListener posts it to the activity's handler.
 */
package com.lanberix.hualiao.ui;

import android.widget.EditText;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.Date;

final class SaveTitleThread extends Thread {
    final SaveNoteClickListener parent;
    private final EditText input;

    SaveTitleThread(final SaveNoteClickListener saveNoteClickListener,
                    final EditText editText) {
        parent = saveNoteClickListener;
        this.input = editText;
    }

    @Override
    public final void run() {
        super.run();
        String path = NoteWriteActivity.getSdcardPath();
        if (path != null) {
            // The title is read from the input when run() executes, not when the click happens.
            String nTitle = input.getText().toString();
            long time = System.currentTimeMillis();
            // A blank or all-space title is replaced by the tuya_title string plus the formatted
            // time, and the same time is given to the database entry.
            if (nTitle == null || "".equals(nTitle.trim())) {
                nTitle = parent.activity.getString(R.string.tuya_title)
                        + NoteWriteActivity.formatFileTime(new Date(time));
            }
            // The value returned by saveNativeNoteFile becomes the file name, and later saves and
            // deletes use it from unusedTextAu.
            parent.activity.unusedTextAu =
                    DBAdapter.getInstance(parent.activity.context).saveNativeNoteFile(nTitle, time)
                            .toString();
            parent.activity.saveDraftFile(path + "/hualiao/nativenote/",
                    parent.activity.unusedTextAu,
                    parent.activity.paintView.encodeData());
            AppUtils.showToast(parent.activity.context, R.string.save_success);
        } else {
            AppUtils.showToast(parent.activity.context, R.string.save_failed);
        }
    }
}
