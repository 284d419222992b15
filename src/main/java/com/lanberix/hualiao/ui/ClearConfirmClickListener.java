/*
 * Runs when the clean dialog's confirm button is pressed: it deletes every stored note of the tab
 * that is showing. The tab is chosen by testing isSent, isInbox and isDraft in that order. Sent
 * notes are deleted with type "1", inbox notes with "2" and drafts with "4". On success it posts
 * message 4 to the activity's handler, which empties that tab's in-memory lists and refreshes the
 * list. An empty tab or a delete count of zero shows a toast and returns without posting anything.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;

final class ClearConfirmClickListener implements View.OnClickListener {
    final HistoryNoteActivity activity;

    ClearConfirmClickListener(HistoryNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View paramView) {
        // The dialog is closed first, so it also goes away on each early return below.
        this.activity.cleanDialog.dismiss();
        int i;
        if (this.activity.isSent) {
            // This is set before the emptiness check, so the sent tab counts as loaded even when
            // nothing is deleted.
            this.activity.sentLoaded = true;
            if (this.activity.sentNotes.size() == 0) {
                Toast.makeText(this.activity, R.string.no_data_clean, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            i = DBAdapter.getInstance(this.activity)
                    .deleteNotesByType("1");
            // A count of zero means no rows were removed, so the in-memory list is kept and no
            // refresh is posted.
            if (i == 0) {
                Toast.makeText(this.activity, R.string.clean_fail, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            Log.i("HistoryNoteActivity", "isSendNote clean num=" + i);
        } else if (this.activity.isInbox) {
            this.activity.inboxLoaded = true;
            if (this.activity.inboxNotes.size() == 0) {
                Toast.makeText(this.activity, R.string.no_data_clean, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            i = DBAdapter.getInstance(this.activity)
                    .deleteNotesByType("2");
            if (i == 0) {
                Toast.makeText(this.activity, R.string.clean_fail, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            Log.i("HistoryNoteActivity", "isReceiveNote clean num=" + i);
        } else if (this.activity.isDraft) {
            if (this.activity.draftNotes.size() == 0) {
                Toast.makeText(this.activity, R.string.no_data_clean, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            i = DBAdapter.getInstance(this.activity)
                    .deleteNotesByType("4");
            if (i == 0) {
                // A failed draft delete also makes the clean button visible.
                this.activity.cleanDataButton.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity, R.string.clean_fail, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Unlike the other two tabs, the draft tab is marked loaded only after a non-zero
            // delete.
            this.activity.draftLoaded = true;
            Log.i("HistoryNoteActivity", "isReceiveNote clean num=" + i);
        }
        // This is reached after a successful delete. If no tab flag is set, it is reached
        // directly, and handler case 4 then clears no list before refreshing.
        this.activity.message = new Message();
        this.activity.message.what = 4;
        this.activity.handler.sendMessage(this.activity.message);
    }
}
