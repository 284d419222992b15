/*
 * Requests the next page of notes for activity.jid. With an empty list it passes id 0 to
 * loadNotes; otherwise it passes the id of the last loaded note, so loading continues after it.
 * Any exception stops the list's load-more indicator and is logged.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;

import com.lanberix.hualiao.model.Note;

final class LoadMoreNotesRunnable implements Runnable {
    final PersonalNoteListActivity activity;

    LoadMoreNotesRunnable(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.noteItems.size() <= 0) {
                PersonalNoteListActivity.loadNotes(this.activity, activity.jid, 0);
            } else {
                // Continue loading after the last note already shown
                int i = ((Note) this.activity.noteItems.get(-1 + this.activity.noteItems.size())).getNoteId();
                PersonalNoteListActivity.loadNotes(this.activity, activity.jid, i);
            }
        } catch (Exception localException) {
            this.activity.noteListView.stopLoadMore();
            Log.e("PersonalNoteListActivity", "ERROR", localException);
        }
    }
}
