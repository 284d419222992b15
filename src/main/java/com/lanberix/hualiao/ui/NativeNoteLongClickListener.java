/*
 * On a long press in the local-note list, it records the chosen file's name and .du path on the
 * activity and opens the note menu. DeleteNativeClickListener later acts on those same fields.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.NativeFile;
import com.lanberix.hualiao.utils.AppUtils;

final class NativeNoteLongClickListener implements AdapterView.OnItemLongClickListener {
    final NoteWriteActivity activity;
    private final Dialog dialog;

    NativeNoteLongClickListener(final NoteWriteActivity noteWriteActivity, final Dialog aDialog) {
        this.activity = noteWriteActivity;
        this.dialog = aDialog;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView parent, final View view,
                                         final int position, final long id) {
        String path = NoteWriteActivity.getSdcardPath();
        // The name is stored before the sdcard check, so it changes even when the path cannot be
        // built.
        activity.unusedTextAu = ((NativeFile) parent.getItemAtPosition(position)).getName();
        Log.i("NoteWriteActivity", "----------->nativeFileName:" + activity.unusedTextAu);
        // With no sdcard path the menu is not shown and noteContent keeps its previous value.
        if (path != null) {
            activity.noteContent = path + "/hualiao/nativenote/" + activity.unusedTextAu + ".du";
            activity.showNativeNoteMenu();
        } else {
            AppUtils.showToast(activity.context, R.string.native_check_sdcard);
        }
        dialog.cancel();
        // The list dialog is cancelled whether or not the menu opened. Returning false reports the
        // long press as not consumed.
        return false;
    }
}
