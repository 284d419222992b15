/*
 * Handles taps in FeedbackActivity's contact list the same way AboutItemClickListener does for
 * AboutActivity. The tapped friend becomes chatSession, the contact popup closes and the adapter
 * refreshes. Then MessageList or DrawPad starts, depending on isUploaded.
 */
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
import java.util.List;

final class FeedbackItemClickListener implements AdapterView.OnItemClickListener
{
	final FeedbackActivity activity;

	FeedbackItemClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
		switch (adapterView.getId()) {
            // Clicks from a list with any other id are ignored.
            case R.id.talkpersonlist: {
                List<Hashtable<String, SendFileInfo>> friends = FriendList2.getInstance().getFriends();
                // The row position indexes the FriendList2 singleton's list, so the list and the
                // adapter must keep the same order; an index past its end throws.
                Hashtable<String, SendFileInfo> ht = friends.get(pos);
                activity.chatSession = ht.get("friend");
                activity.chatSession.setSelected(false);
                Log.d("chatsms", "mf.isSystemMes()=====" + activity.chatSession.isUploaded());
                if (activity.chatSession.isUploaded()) {
                    activity.dismissContactPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(activity, MessageList.class);
                    activity.startActivity(intent);
                } else {
                    // Stored on the activity, so the activity keeps the last DrawPad intent it
                    // launched.
                    activity.pendingIntent = new Intent(activity, DrawPad.class);
                    // SINGLE_TOP with REORDER_TO_FRONT brings an existing DrawPad forward instead
                    // of stacking a new one; NEW_TASK is set as well.
                    activity.pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // A failing getUri is logged with its stack trace, and DrawPad still launches
                    // without data.
                    try {
                        activity.pendingIntent.setData(activity.chatSession.getUri());
                    } catch (Exception e) {
                        Log.e("FeedbackActivity", String.valueOf(e.getMessage()), e);
                    }
                    activity.dismissContactPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    AppUtils.vibrateEnabled = true;
                    activity.startActivity(activity.pendingIntent);
                }
                break;
            }
        }
	}
}
