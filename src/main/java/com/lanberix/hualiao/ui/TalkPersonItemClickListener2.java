/*
 * Handles taps in the contact list of the note editor. It takes the tapped friend from the shared
 * FriendList2 by position and clears its selection. An uploaded entry closes the popup and opens
 * MessageList; any other shows the give-up dialog.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;

import java.util.Hashtable;

final class TalkPersonItemClickListener2 implements AdapterView.OnItemClickListener {
    TalkPersonItemClickListener2(NoteWriteActivity act) {
        this.activity = act;
    }
    
    final NoteWriteActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Only the talkpersonlist view is handled; taps from any other list are ignored.
        switch (parent.getId()) {
        case R.id.talkpersonlist:
            // Each friends entry is a Hashtable whose "friend" key holds the SendFileInfo, and the
            // list position must match the adapter row tapped.
            activity.noteStore = (SendFileInfo) ((Hashtable) FriendList2.getInstance().getFriends().get(position))
                    .get("friend");
            activity.noteStore.setSelected(false);
            Log.d("chatsms", "mf.isSystemMes()=====" + activity.noteStore.isUploaded());
            if (activity.noteStore.isUploaded()) {
                
                activity.dismissContactPopup();
                activity.contactAdapter.notifyDataSetChanged();

                activity.broadcastIntent = new Intent(activity, MessageList.class);
                activity.startActivity(activity.broadcastIntent);

            } else {
                activity.showGiveUpDialog();
            }
            break;
        }
    }
}
