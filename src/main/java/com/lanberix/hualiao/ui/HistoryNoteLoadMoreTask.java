/*
 * Loads the next page for the tab that is showing. While it runs, the other two tab buttons are
 * disabled. Pages come from the database, using the time of the last loaded note as the time
 * argument. For the inbox and sent tabs, an empty tab or an empty page falls back to
 * requestMoreNotes: tab 1 for inbox, 2 for sent, 0 for drafts, with the last note id or 0. A page
 * that is applied re-enables the buttons, appends the notes and refreshes the list. Any exception
 * stops load-more and is logged.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;

final class HistoryNoteLoadMoreTask implements Runnable {
    final HistoryNoteActivity activity;

    HistoryNoteLoadMoreTask(HistoryNoteActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            Note note;
            long time;
            int lastNoteId;
            if (activity.isInbox) {
                // The buttons stay disabled until a page is applied, either here or by
                // HistoryNoteUpdateTask after a remote request.
                activity.send_note.setEnabled(false);
                activity.drafts_note.setEnabled(false);
                // An empty tab has no time or id to continue from, so the remote request starts at
                // id 0.
                if (activity.inboxNotes.size() <= 0) {
                    HistoryNoteActivity.requestMoreNotes(activity, 1, 0);
                } else {
                    note = (Note) activity.inboxNotes.get(activity.inboxNotes.size() - 1);
                    time = note.getTime();
                    activity.unused = DBAdapter
                            .getInstance(activity)
                            .getNotesPage("2", new StringBuilder(String.valueOf(time)).toString(), "30");
                    if (activity.unused.size() != 0) {
                        activity.send_note.setEnabled(true);
                        activity.drafts_note.setEnabled(true);
                        activity.inboxNotes.addAll(activity.unused);
                        activity.listView.stopLoadMore();
                        Message message = new Message();
                        // Message 3 keeps the current adapter and only refreshes shownNotes.
                        message.what = 3;
                        activity.handler.sendMessage(message);
                    } else {
                        // No local rows came back after that time, so the remote request continues
                        // from the last loaded note's id.
                        lastNoteId = ((Note) activity.inboxNotes.get(activity.inboxNotes.size() - 1)).getNoteId();
                        HistoryNoteActivity.requestMoreNotes(activity, 1, lastNoteId);
                    }
                }

            } else if (activity.isSent) {
                activity.receiveNoteView.setEnabled(false);
                activity.drafts_note.setEnabled(false);
                if (activity.sentNotes.size() <= 0) {
                    HistoryNoteActivity.requestMoreNotes(activity, 2, 0);
                } else {
                    note = (Note) activity.sentNotes.get(activity.sentNotes.size() - 1);
                    time = note.getTime();
                    activity.unused2 = DBAdapter
                            .getInstance(activity)
                            .getNotesPage("1", new StringBuilder(String.valueOf(time)).toString(), "30");
                    if (activity.unused2.size() != 0) {
                        activity.receiveNoteView.setEnabled(true);
                        activity.drafts_note.setEnabled(true);
                        activity.sentNotes.addAll(activity.unused2);
                        activity.listView.stopLoadMore();
                        Message message = new Message();
                        // The sent tab posts message 2, which builds a new adapter, unlike the
                        // inbox path's message 3.
                        message.what = 2;
                        activity.handler.sendMessage(message);
                    } else {
                        lastNoteId = ((Note) activity.sentNotes.get(activity.sentNotes.size() - 1)).getNoteId();
                        HistoryNoteActivity.requestMoreNotes(activity, 2, lastNoteId);
                    }
                }
            } else if (activity.isDraft) {
                activity.receiveNoteView.setEnabled(false);
                activity.send_note.setEnabled(false);
                if (activity.draftNotes.size() <= 0) {
                    HistoryNoteActivity.requestMoreNotes(activity, 0, 0);
                } else {
                    note = (Note) activity.draftNotes.get(activity.draftNotes.size() - 1);
                    time = note.getTime();
                    activity.unused3 = DBAdapter
                            .getInstance(activity)
                            .getNotesPage("4", new StringBuilder(String.valueOf(time)).toString(), "30");
                    // Drafts use a full-page test instead. Thirty or more rows keep load-more
                    // open. A short page, for example 12 rows, is appended and turns load-more
                    // off, and no remote request is made.
                    if (activity.unused3.size() >= Integer.parseInt("30")) {
                        activity.receiveNoteView.setEnabled(true);
                        activity.send_note.setEnabled(true);
                        activity.draftNotes.addAll(activity.unused3);
                        activity.listView.stopLoadMore();
                        Message message = new Message();
                        message.what = 2;
                        activity.handler.sendMessage(message);
                    } else {
                        activity.receiveNoteView.setEnabled(true);
                        activity.send_note.setEnabled(true);
                        // With draftLoaded false, the next switch to the draft tab turns load-more
                        // off.
                        activity.draftLoaded = false;
                        activity.draftNotes.addAll(activity.unused3);
                        activity.listView.setPullLoadEnable(false);
                        activity.listView.removeFoot();
                        activity.listView.stopLoadMore();
                        HistoryNoteActivity.refreshShownNotes(activity);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception localException) {
            activity.listView.stopLoadMore();
            Log.e("HistoryNoteActivity", "ERROR", localException);
        }
    }
}
