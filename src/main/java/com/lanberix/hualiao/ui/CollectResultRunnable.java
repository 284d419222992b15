/*
 * Runs on the read screen after a collect request returns, and turns the status into UI feedback
 * and a local copy of the note. It first clears the progress display, then branches on status.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;

final class CollectResultRunnable implements Runnable {
    final NoteReadActivity activity;
    private final int status;
    private final int noteId;
    private final int flag;

    CollectResultRunnable(final NoteReadActivity activity, final int status, final int noteId,
                          final int flag) {
        this.activity = activity;
        this.status = status;
        this.noteId = noteId;
        this.flag = flag;
    }
    @Override
    public final void run() {
        activity.dismissProgress();
        if (status == 1) {
            // The note is looked up in the local database first, and a blank Note is used only
            // when none is stored.
            if (activity.note == null) {
                activity.note = DBAdapter.getInstance(activity).getNoteById(activity.noteId);
            }
            if (activity.note == null) {
                activity.note = new Note();
            }
            // The result counts as a success only when it is for the note still on screen. A reply
            // for another id shows the failure toast and stores nothing.
            if (noteId == activity.noteId) {
                // The int sum is computed before it is joined to the string, so readNum 7 shows
                // "8" and not "71".
                activity.collectButton.setText(activity.readNum + 1 + "");
                activity.note.setNickname(activity.nickname);
                activity.note.setTitle(activity.headline);
                activity.note.setJid(activity.jid);
                activity.note.setTime(activity.createTime);
                activity.note.setContent(activity.noteFilePath);
                activity.note.setNoteId(noteId);
                // The flag passed to the constructor becomes the stored entry's id, separate from
                // the server noteId set on the line above.
                activity.note.setId(flag);
                DBAdapter.getInstance(activity).insertNoteEntry(activity.note);
                activity.showToast(R.string.collect_success);
            } else {
                activity.showToast(R.string.collect_failed);
            }
        } else if (status == 2) {
            activity.showToast(R.string.collect_failed);
        } else {
            activity.showToast(R.string.collect_haved);
        }
    }
}
