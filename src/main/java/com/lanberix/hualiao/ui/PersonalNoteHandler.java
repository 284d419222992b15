/*
 * Updates the note list according to the message code. Code 0 refreshes the contact list and marks
 * unread messages on smsButton; 2 rebuilds noteAdapter; 3 refreshes notes in place; 4 empties
 * noteItems; 5 refreshes after a load and sets load-more from isFirstLoad; 8 shows a network
 * toast. Every other code, including 1 from NoteListBroadcastReceiver, does nothing.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class PersonalNoteHandler extends Handler {
    final PersonalNoteListActivity activity;

    PersonalNoteHandler(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            case 0:
                activity.contactAdapter.notifyDataSetChanged();
                activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
            // A new NoteListAdapter is set on the list instead of notifying the old one, so the
            // list is fully rebound before load-more is reset.
            case 2:
                PersonalNoteListActivity.refreshDisplayedNotes(this.activity);
                activity.noteAdapter = new NoteListAdapter(
                        this.activity);
                activity.noteListView.setAdapter(activity.noteAdapter);
                PersonalNoteListActivity.resetLoadMore(activity);
                break;
            case 3:
                PersonalNoteListActivity.refreshDisplayedNotes(this.activity);
                activity.noteAdapter.notifyDataSetChanged();
                break;
            case 4:
                // Because noteItems is cleared before refreshDisplayedNotes, the shown list is
                // rebuilt empty, and LoadMoreNotesRunnable then starts again from id 0.
                activity.noteItems.clear();
                PersonalNoteListActivity.refreshDisplayedNotes(this.activity);
                PersonalNoteListActivity.resetLoadMore(activity);
                activity.noteAdapter.notifyDataSetChanged();
                break;
            case 5:
                Log.i("PersonalNoteListActivity",
                        "-----------handler 5------------");
                PersonalNoteListActivity.refreshDisplayedNotes(this.activity);
                if (activity.isFirstLoad) {
                    PersonalNoteListActivity.resetLoadMore(activity);
                } else {
                    PersonalNoteListActivity.disableLoadMore(activity);
                }
                activity.noteAdapter.notifyDataSetChanged();
                break;
            case 8:
                AppUtils.showToast(this.activity.context, R.string.network_success);
                break;
            default:
                break;
        }
    }
}
