/*
 * Applies the outcome of a remote note request, for tab 1 (inbox), tab 2 (sent) or, failing those,
 * drafts. A page shorter than 30 notes clears the matching loaded flag, turns load-more off and
 * removes its footer. A full page keeps load-more on. It then re-enables the two tab buttons that
 * HistoryNoteLoadMoreTask disabled, stops load-more and refreshes shownNotes and the adapter.
 */
package com.lanberix.hualiao.ui;

import org.json.JSONArray;

final class HistoryNoteUpdateTask implements Runnable {
    final HistoryNoteActivity activity;
    private final JSONArray notes;
    private final int tab;

    HistoryNoteUpdateTask(HistoryNoteActivity activity,
                          JSONArray notes, int tab) {
        this.activity = activity;
        this.notes = notes;
        this.tab = tab;
    }

    public final void run() {
        // For example, 12 notes turn load-more off, while 30 keep it on.
        if (this.notes.length() < 30) {
            if ((1 == tab) && (activity.isInbox))
                activity.inboxLoaded = false;
            else if ((2 == tab) && (activity.isSent))
                activity.sentLoaded = false;
            else if (activity.isDraft)
                activity.draftLoaded = false;
            activity.listView.setPullLoadEnable(false);
            activity.listView.removeFoot();
        } else {
            activity.listView.setPullLoadEnable(true);
        }
        if (activity.isInbox) {
            activity.send_note.setEnabled(true);
            activity.drafts_note.setEnabled(true);
        } else if (activity.isSent) {
            activity.receiveNoteView.setEnabled(true);
            activity.drafts_note.setEnabled(true);
        } else if (activity.isDraft) {
            activity.send_note.setEnabled(true);
            activity.receiveNoteView.setEnabled(true);
        }
        activity.listView.stopLoadMore();
        HistoryNoteActivity.refreshShownNotes(activity);
        activity.adapter.notifyDataSetChanged();
    }
}
