package com.lanberix.hualiao.ui;

import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;

/**
 * Loads the next page of 30 notes for the current tab when the list is pulled for more.
 */
final class HistoryNoteLoadMoreTask implements Runnable {
    final HistoryNoteActivity activity;

    HistoryNoteLoadMoreTask(HistoryNoteActivity paramHistoryNoteActivity) {
        activity = paramHistoryNoteActivity;
    }

    public final void run() {
        try {
            Note note;
            long time;
            int lastNoteId;
            // The folder codes passed to getNotesPage are "2" for inbox, "1" for sent and "4" for
            // drafts. loadNotesPage takes 1, 2 and 0 for the same tabs.
            if (activity.isInbox) {
                // The other tabs are disabled while a page loads and enabled again once it
                // arrives.
                activity.sendNoteView.setEnabled(false);
                activity.draftsNoteView.setEnabled(false);
                // An empty list loads from the start with note id 0.
                if (activity.inboxNotes.size() <= 0) {
                    activity.loadNotesPage(1, 0);
                } else {
                    note = (Note) activity.inboxNotes.get(activity.inboxNotes.size() - 1);
                    // The time of the last note shown is passed to getNotesPage to fetch the next
                    // page.
                    time = note.getTime();
                    activity.unusedNotes = DBAdapter
                            .getInstance(activity)
                            .getNotesPage("2", new StringBuilder(String.valueOf(time)).toString(), "30");
                    // Any rows at all count as success for inbox and sent.
                    if (activity.unusedNotes.size() != 0) {
                        activity.sendNoteView.setEnabled(true);
                        activity.draftsNoteView.setEnabled(true);
                        activity.inboxNotes.addAll(activity.unusedNotes);
                        activity.listView.stopLoadMore();
                        Message message = new Message();
                        message.what = 3;
                        activity.handler.sendMessage(message);
                    } else {
                        lastNoteId = ((Note) activity.inboxNotes.get(activity.inboxNotes.size() - 1)).getNoteId();
                        activity.loadNotesPage(1, lastNoteId);
                    }
                }

            } else if (activity.isSent) {
                activity.receiveNoteView.setEnabled(false);
                activity.draftsNoteView.setEnabled(false);
                if (activity.sentNotes.size() <= 0) {
                    activity.loadNotesPage(2, 0);
                } else {
                    note = (Note) activity.sentNotes.get(activity.sentNotes.size() - 1);
                    time = note.getTime();
                    activity.unusedNotes2 = DBAdapter
                            .getInstance(activity)
                            .getNotesPage("1", new StringBuilder(String.valueOf(time)).toString(), "30");
                    if (activity.unusedNotes2.size() != 0) {
                        activity.receiveNoteView.setEnabled(true);
                        activity.draftsNoteView.setEnabled(true);
                        activity.sentNotes.addAll(activity.unusedNotes2);
                        activity.listView.stopLoadMore();
                        Message message = new Message();
                        // Unlike the inbox, which sends 3, sent pages send message 2, so the
                        // adapter is built again.
                        message.what = 2;
                        activity.handler.sendMessage(message);
                    } else {
                        lastNoteId = ((Note) activity.sentNotes.get(activity.sentNotes.size() - 1)).getNoteId();
                        activity.loadNotesPage(2, lastNoteId);
                    }
                }
            } else if (activity.isDraft) {
                activity.receiveNoteView.setEnabled(false);
                activity.sendNoteView.setEnabled(false);
                if (activity.draftNotes.size() <= 0) {
                    activity.loadNotesPage(0, 0);
                } else {
                    note = (Note) activity.draftNotes.get(activity.draftNotes.size() - 1);
                    time = note.getTime();
                    activity.unusedNotes3 = DBAdapter
                            .getInstance(activity)
                            .getNotesPage("4", new StringBuilder(String.valueOf(time)).toString(), "30");
                    // Drafts keep load-more on only for a full page of 30 rows. A shorter page is
                    // appended, load-more is turned off and the footer is removed.
                    if (activity.unusedNotes3.size() >= Integer.parseInt("30")) {
                        activity.receiveNoteView.setEnabled(true);
                        activity.sendNoteView.setEnabled(true);
                        activity.draftNotes.addAll(activity.unusedNotes3);
                        activity.listView.stopLoadMore();
                        Message message = new Message();
                        message.what = 2;
                        activity.handler.sendMessage(message);
                    } else {
                        activity.receiveNoteView.setEnabled(true);
                        activity.sendNoteView.setEnabled(true);
                        activity.draftLoaded = false;
                        activity.draftNotes.addAll(activity.unusedNotes3);
                        activity.listView.setPullLoadEnable(false);
                        activity.listView.removeFoot();
                        activity.listView.stopLoadMore();
                        activity.refreshNoteList();
                        activity.noteAdapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception localException) {
            // Any failure still stops the load-more spinner.
            activity.listView.stopLoadMore();
            Log.e("HistoryNoteActivity", "ERROR", localException);
        }
    }
}
