/*
 * Deletes the chosen local note. It removes the database entry by name and the drawing file by
 * path, then shows a toast and cancels the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.utils.AppUtils;

final class DeleteNativeClickListener implements View.OnClickListener {
    final NoteWriteActivity activity;
    private final Dialog dialog;

    DeleteNativeClickListener(final NoteWriteActivity noteWriteActivity, final Dialog aDialog) {
        this.activity = noteWriteActivity;
        this.dialog = aDialog;
    }

    public final void onClick(final View v) {
        Log.i("NoteWriteActivity", "----------->nativeFileName:"
                + activity.unusedTextAu + ",drawPath:" + activity.noteContent);
        // Both values come from NativeNoteLongClickListener, which sets unusedTextAu to the file
        // name and noteContent to the .du path before the menu appears.
        DBAdapter.getInstance(activity.context).deleteNativeFile(activity.unusedTextAu);
        // The file path is removed separately from the database entry, so each delete step uses a
        // different key.
        NoteWriteActivity.removeFile(activity.noteContent);
        AppUtils.showToast(activity.context, R.string.delete_success);
        dialog.cancel();
    }
}
