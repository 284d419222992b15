/*
 * Runs after a page of notes arrives. A page of fewer than 20 entries counts as the last:
 * pull-to-load is turned off and the footer removed. For example, 19 notes end loading while 20
 * keep it on. It then stops the loading indicator and refreshes the shown notes.
 */
package com.lanberix.hualiao.ui;

import org.json.JSONArray;

final class NotesLoadedRunnable implements Runnable {
    final PersonalNoteListActivity activity;
    private final JSONArray notes;

    NotesLoadedRunnable(PersonalNoteListActivity activity, JSONArray notes) {
        this.activity = activity;
        this.notes = notes;
    }

    @Override
    public final void run() {
        if (this.notes.length() < 20) {
            this.activity.isFirstLoad = false;
            this.activity.noteListView.setPullLoadEnable(false);
            this.activity.noteListView.removeFoot();
        } else {
            this.activity.isFirstLoad = true;
            this.activity.noteListView.setPullLoadEnable(true);
        }
        this.activity.noteListView.stopLoadMore();
        PersonalNoteListActivity.refreshDisplayedNotes(this.activity);
        this.activity.noteAdapter.notifyDataSetChanged();
    }
}
