/*
 * Handles taps in the talk person list. It reads the friend record at that position from the
 * FriendList2 singleton and stores it on the activity. Uploaded records open MessageList. The rest
 * open DrawPad with the record's URI as data, launched with the vibrate flag set. In both cases
 * the record's selection is cleared, the contact popup is dismissed and the list is refreshed
 * first. Taps from other lists are ignored.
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

final class TalkListItemClickListener implements AdapterView.OnItemClickListener {
	final BillboardActivity activity;

	TalkListItemClickListener(BillboardActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View paramView,
			int position, long paramLong) {

		switch (parent.getId()) {
		case R.id.talkpersonlist:
			// The position indexes the singleton's friend list directly, so the adapter must show
			// friends in the same order.
			this.activity.weekRecord = ((SendFileInfo) ((Hashtable) FriendList2
					.getInstance().getFriends().get(position)).get("friend"));
			this.activity.weekRecord.setSelected(false);
			Log.d("chatsms",
					"mf.isSystemMes()====="
							+ this.activity.weekRecord.isUploaded());
			if (this.activity.weekRecord.isUploaded()) {
				this.activity.dismissContactPopup();
				this.activity.adapter.notifyDataSetChanged();
				Intent localIntent = new Intent(this.activity,
						MessageList.class);
				this.activity.startActivity(localIntent);
			} else {
				this.activity.intent = new Intent(this.activity,
						DrawPad.class);

				// REORDER_TO_FRONT brings an existing DrawPad forward instead of stacking a new
				// one, and SINGLE_TOP delivers the intent to it if it is already on top.
				this.activity.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// If getUri fails, the error is logged and the pad still opens without data.
				try {
					this.activity.intent.setData(this.activity.weekRecord
							.getUri());
				} catch (Exception e) {
					Log.e("BillboardActivity", String.valueOf(e.getMessage()));
				}
				this.activity.dismissContactPopup();
				this.activity.adapter.notifyDataSetChanged();
				// Set just before the launch; BillboardHandler clears it when a chat or system
				// change message arrives.
				AppUtils.vibrateEnabled = true;
				this.activity.startActivity(this.activity.intent);
			}

			break;
		}
	}
}
