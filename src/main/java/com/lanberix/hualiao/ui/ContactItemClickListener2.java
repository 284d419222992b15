package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.Hashtable;

/**
 * Reacts to a tap in the talk-person list on the read screen. It stops replay, takes the chosen
 * entry's SendFileInfo from FriendList2 and picks one of three paths. When the entry is not
 * uploaded and the paint tab is visible, it asks through the give-up dialog first. When the entry
 * is not uploaded and the tab is hidden, it jumps straight to DrawPad and finishes. When the entry
 * is uploaded, it opens MessageList and leaves this screen alive.
 */
final class ContactItemClickListener2 implements AdapterView.OnItemClickListener {
    final NoteReadActivity activity;

    ContactItemClickListener2(final NoteReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
                                  final int position, final long id) {
        switch (parent.getId()) {
            case R.id.talkpersonlist:
                // Replay is stopped before anything else, so no path leaves playback running
                // behind a new screen or dialog.
                if (activity.replayThread != null) {
                    activity.replayThread.stopReplay();
                }
                // Each list element is a Hashtable, and its "friend" key holds the SendFileInfo.
                // The position is used directly as the index into that list.
                activity.sendFileInfo = (SendFileInfo) ((Hashtable) FriendList2.getInstance().getFriends()
                        .get(position)).get("friend");
                activity.sendFileInfo.setSelected(false);
                Log.d("chatsms", "mf.isSystemMes()=====" + activity.sendFileInfo.isUploaded());
                if (!activity.sendFileInfo.isUploaded()) {
                    if (activity.paintTab.getVisibility() == View.VISIBLE) {
                        // The paint tab is visible, so the user confirms first;
                        // OpenDrawPadListener then does the DrawPad launch that the else branch
                        // does directly.
                        NoteReadActivity.showGiveUpDialog(activity);
                    } else {
                        activity.unusedIntent = new Intent(activity, DrawPad.class);
                        activity.unusedIntent.putExtra("note", true);
                        activity.unusedIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // A failure while reading the URI is only logged, so DrawPad is still
                        // started, just without data.
                        try {
                            activity.unusedIntent.setData(activity.sendFileInfo.getUri());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.dismissContactPopup();
                        activity.contactAdapter.notifyDataSetChanged();
                        AppUtils.vibrateEnabled = true;
                        activity.startActivity(activity.unusedIntent);
                        // The read screen is finished so that DrawPad replaces it; the MessageList
                        // branch below keeps it.
                        activity.finish();
                    }
                } else {
                    activity.dismissContactPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    activity.broadcastIntent = new Intent(activity, MessageList.class);
                    activity.startActivity(activity.broadcastIntent);
                }
                break;

            default:
                break;
        }
    }
}
