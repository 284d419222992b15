/*
 * Opens a stored local note picked from a list dialog. It resets the paint view, builds the note's
 * .du path on the sdcard and loads it, then cancels the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.NativeFile;
import com.lanberix.hualiao.utils.AppUtils;

final class NativeNoteClickListener implements AdapterView.OnItemClickListener {
    final NoteWriteActivity activity;
    private final Dialog dialog;

    NativeNoteClickListener(final NoteWriteActivity noteWriteActivity, final Dialog aDialog) {
        this.activity = noteWriteActivity;
        this.dialog = aDialog;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
                                  final int position, final long id) {
        // The current drawing is marked saved and the view is cleared before the new content is
        // loaded.
        activity.markSaved();
        activity.resetPaintView();
        String path = NoteWriteActivity.getSdcardPath();
        // The NativeFile name is used both as the key for later save and delete calls and as the
        // file name stem.
        activity.unusedTextAu = ((NativeFile) parent.getItemAtPosition(position))
                .getName();
        // A null sdcard path leaves noteContent unchanged and only shows a toast, but the paint
        // view has already been reset.
        if (path != null) {
            activity.noteContent = path + "/hualiao/nativenote/" + activity.unusedTextAu + ".du";
            activity.loadNoteContent();
        } else {
            AppUtils.showToast(activity.context, R.string.native_check_sdcard);
        }
        // The dialog is cancelled on both branches.
        dialog.cancel();
    }
}
