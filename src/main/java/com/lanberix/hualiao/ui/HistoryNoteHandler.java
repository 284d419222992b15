/*
 * Applies the note history screen's state changes that its tasks, listeners and receiver post as
 * messages. Message 2 builds a new adapter, 3 refreshes the current one, and 4 empties the current
 * tab's lists after a clean. Messages 5, 6 and 7 switch to the inbox, sent and draft tabs. Message
 * 0 marks an incoming chat and 8 shows a network toast. Each tab switch sets exactly one of
 * isInbox, isSent and isDraft. The other classes read those flags to pick which list, note type
 * and request tab to use.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class HistoryNoteHandler extends Handler {
    final HistoryNoteActivity activity;

    HistoryNoteHandler(HistoryNoteActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            default:
                break;
            case 0:
                activity.contactlistadapter.notifyDataSetChanged();
                activity.msm.setBackgroundResource(R.drawable.icon_have_noread_sms);
                // Vibration is turned off here; HistoryNoteTalkItemClickListener turns it back on
                // when it opens the draw pad.
                AppUtils.vibrateEnabled = false;
                break;
            case 4:
                if (activity.isInbox) {
                    // Both the last page and the accumulated list of the tab are emptied, so the
                    // tab shows nothing until notes are loaded again.
                    activity.unused.clear();
                    activity.inboxNotes.clear();
                } else if (activity.isSent) {
                    activity.unused2.clear();
                    activity.sentNotes.clear();
                } else if (activity.isDraft) {
                    activity.unused3.clear();
                    activity.draftNotes.clear();
                }
                // shownNotes is rebuilt before notifyDataSetChanged, so the adapter reads the
                // emptied tab.
                HistoryNoteActivity.refreshShownNotes(activity);
                HistoryNoteActivity.resetLoadMoreFooter(activity);
                activity.adapter.notifyDataSetChanged();
                break;
            case 2:
                // Posted by the first load and by load-more on the sent and draft tabs. It
                // replaces the adapter instead of notifying the old one.
                HistoryNoteActivity.refreshShownNotes(activity);
                activity.adapter = new HistoryNoteAdapter(activity);
                activity.listView.setAdapter(activity.adapter);
                HistoryNoteActivity.resetLoadMoreFooter(activity);
                break;
            case 3:
                // Posted by load-more on the inbox tab; the existing adapter is kept and only
                // notified.
                HistoryNoteActivity.refreshShownNotes(activity);
                activity.adapter.notifyDataSetChanged();
                break;
            case 5:
                Log.i("HistoryNoteActivity", "-----------handler 5------------");
                // The chosen tab gets the selected background and the highlight colour
                // rgb(93,192,255). The other two get the normal background and white text.
                activity.receiveNoteView.setBackgroundResource(R.drawable.icon_tab_selected);
                activity.send_note.setBackgroundResource(R.drawable.icon_tab_normal);
                activity.drafts_note.setBackgroundResource(R.drawable.icon_tab_normal);
                activity.receiveText.setTextColor(Color.rgb(93, 192, 255));
                activity.sendText.setTextColor(Color.rgb(255, 255, 255));
                activity.draftText.setTextColor(Color.rgb(255, 255, 255));
                // The shown tab's button is disabled so it cannot be chosen again, and the other
                // two are enabled.
                activity.receiveNoteView.setEnabled(false);
                activity.send_note.setEnabled(true);
                activity.drafts_note.setEnabled(true);
                activity.isDraft = false;
                activity.isInbox = true;
                activity.isSent = false;
                HistoryNoteActivity.refreshShownNotes(activity);
                // A tab marked loaded gets its footer reset; otherwise load-more is turned off.
                // HistoryNoteUpdateTask clears these flags when a page returns fewer than 30
                // notes.
                if (activity.inboxLoaded) {
                    HistoryNoteActivity.resetLoadMoreFooter(activity);
                } else {
                    HistoryNoteActivity.disableLoadMore(activity);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 6:
                Log.i("HistoryNoteActivity", "-----------handler 6------------");
                activity.receiveNoteView.setBackgroundResource(R.drawable.icon_tab_normal);
                activity.send_note.setBackgroundResource(R.drawable.icon_tab_selected);
                activity.drafts_note.setBackgroundResource(R.drawable.icon_tab_normal);
                // After opening from a notification, the other two tabs stop taking clicks and a
                // fresh adapter is set. A tapped note is then handed back to the caller by
                // HistoryNoteItemClickListener.
                if (activity.fromNotification) {
                    activity.receiveNoteView.setClickable(false);
                    activity.drafts_note.setClickable(false);
                    activity.adapter = new HistoryNoteAdapter(activity);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.receiveNoteView.setClickable(true);
                    activity.drafts_note.setClickable(true);
                }
                activity.sendText.setTextColor(Color.rgb(93, 192, 255));
                activity.receiveText.setTextColor(Color.rgb(255, 255, 255));
                activity.draftText.setTextColor(Color.rgb(255, 255, 255));
                activity.receiveNoteView.setEnabled(true);
                activity.drafts_note.setEnabled(true);
                activity.send_note.setEnabled(false);
                activity.isDraft = false;
                activity.isInbox = false;
                activity.isSent = true;
                HistoryNoteActivity.refreshShownNotes(activity);
                if (activity.sentLoaded) {
                    HistoryNoteActivity.resetLoadMoreFooter(activity);
                } else {
                    HistoryNoteActivity.disableLoadMore(activity);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 7:
                // Same steps as the inbox switch, applied to the draft tab and its draftLoaded
                // flag.
                activity.drafts_note.setBackgroundResource(R.drawable.icon_tab_selected);
                activity.send_note.setBackgroundResource(R.drawable.icon_tab_normal);
                activity.receiveNoteView.setBackgroundResource(R.drawable.icon_tab_normal);
                activity.draftText.setTextColor(Color.rgb(93, 192, 255));
                activity.receiveText.setTextColor(Color.rgb(255, 255, 255));
                activity.sendText.setTextColor(Color.rgb(255, 255, 255));
                activity.receiveNoteView.setEnabled(true);
                activity.send_note.setEnabled(true);
                activity.drafts_note.setEnabled(false);
                activity.isDraft = true;
                activity.isInbox = false;
                activity.isSent = false;
                HistoryNoteActivity.refreshShownNotes(activity);
                if (activity.draftLoaded) {
                    HistoryNoteActivity.resetLoadMoreFooter(activity);
                } else {
                    HistoryNoteActivity.disableLoadMore(activity);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 8:
                AppUtils.showToast(activity.activityContext, R.string.network_success);
                break;
        }
    }
}
