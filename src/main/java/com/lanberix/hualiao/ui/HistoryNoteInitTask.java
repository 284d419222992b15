/*
 * Performs the first load of the note history. For each type it reads one page of up to 30 notes:
 * "1" into sentNotes, "2" into inboxNotes and "4" into draftNotes. Each page is also kept in the
 * matching unused field. It then posts message 2 so the handler builds the adapter. Any exception
 * is logged and no message is posted, so the lists keep whatever was added before the failure.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.data.DBAdapter;

final class HistoryNoteInitTask implements Runnable {
    final HistoryNoteActivity activity;

    HistoryNoteInitTask(HistoryNoteActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            this.activity.unused2 = DBAdapter
                    .getInstance(this.activity).getNotesPage("1",
                            new StringBuilder(String.valueOf(System.currentTimeMillis())).toString(),
                            "30");
            this.activity.sentNotes.addAll(this.activity.unused2);
            this.activity.unused = DBAdapter
                    .getInstance(this.activity).getNotesPage("2",
                            new StringBuilder(String.valueOf(System.currentTimeMillis())).toString(),
                            "30");
            this.activity.inboxNotes.addAll(this.activity.unused);
            this.activity.unused3 = DBAdapter
                    .getInstance(this.activity).getNotesPage("4",
                            new StringBuilder(String.valueOf(System.currentTimeMillis())).toString(),
                            "30");
            this.activity.draftNotes.addAll(this.activity.unused3);
            Message message = new Message();
            message.what = 2;
            this.activity.handler.sendMessage(message);
        } catch (Exception localException) {
            Log.e("HistoryNoteActivity", "ERROR", localException);
        }
    }
}
