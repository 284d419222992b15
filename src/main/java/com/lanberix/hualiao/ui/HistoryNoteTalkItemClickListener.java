/*
 * Handles a click in the talk person popup list; only the list with id talkpersonlist is acted on.
 * It reads the SendFileInfo stored under "friend" in the clicked friend's Hashtable, clears its
 * selection, closes the popup and refreshes the contact list. An entry whose isUploaded is true
 * opens MessageList. Any other entry opens DrawPad with the entry's Uri as data and vibration
 * turned on.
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

final class HistoryNoteTalkItemClickListener implements
		AdapterView.OnItemClickListener {
	final HistoryNoteActivity activity;

	HistoryNoteTalkItemClickListener(HistoryNoteActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		switch (paramAdapterView.getId()) {
		default:
			break;
		case R.id.talkpersonlist:
			// The click position indexes FriendList2's friend list directly, so the popup must
			// list friends in that same order.
			activity.sendfileinfo = (SendFileInfo) ((Hashtable) FriendList2.getInstance()
					.getFriends().get(paramInt)).get("friend");
			activity.sendfileinfo.setSelected(false);
			Log.d("chatsms", "mf.isSystemMes()====="
					+ activity.sendfileinfo.isUploaded());
			if (activity.sendfileinfo.isUploaded()) {
				activity.dismissPopup();
				activity.contactlistadapter.notifyDataSetChanged();

				Intent intent = new Intent(activity, MessageList.class);
				activity.startActivity(intent);
			} else {
				activity.intent = new Intent(activity, DrawPad.class);
				// With REORDER_TO_FRONT and SINGLE_TOP, an existing DrawPad is brought forward
				// instead of a second one being stacked.
				activity.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				try {
					activity.intent.setData(activity.sendfileinfo.getUri());
				} catch (Exception e) {
					Log.e("HistoryNoteActivity", String.valueOf(e.getMessage()));
				}
				activity.dismissPopup();
				activity.contactlistadapter.notifyDataSetChanged();
				AppUtils.vibrateEnabled = true;
				activity.startActivity(activity.intent);
			}
			break;
		}

	}
}
