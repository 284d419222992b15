/*
 * Handles taps in the contact list whose id is talkpersonlist; a list with any other id does
 * nothing. It reads the SendFileInfo stored under "friend" at the tapped position of the shared
 * FriendList2, keeps it in activity.appState and clears its selected flag. An uploaded entry
 * closes the popup and opens MessageList. Any other entry opens DrawPad with the entry's URI.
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

/** Used to respond to the click of collect's item.
 */
final class CollectItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * The activity.
	 */
	final CollectActivity activity;
	
	/**Instantiates a new collect item click listener.
	 * @param activity 
	 */
	CollectItemClickListener(CollectActivity activity){
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
		switch (adapterView.getId()) {
		
			case R.id.talkpersonlist:

				activity.appState = (SendFileInfo) ((Hashtable) FriendList2.getInstance().getFriends().get(position)).get("friend");
				// The flag is cleared before either branch, and the list is refreshed afterwards
				// so that the redrawn row reflects it.
				activity.appState.setSelected(false);
			
				Log.d("chatsms", "mf.isSystemMes()=====" + activity.appState.isUploaded());

				if (activity.appState.isUploaded()) {
					activity.dismissPopup();
					activity.contactAdapter.notifyDataSetChanged();
					Intent intentMessageList = new Intent(activity,
							MessageList.class);
					activity.startActivity(intentMessageList);
				} else {
					activity.intent = new Intent(activity, DrawPad.class);
					// SINGLE_TOP reuses a DrawPad already on top, and REORDER_TO_FRONT brings an
					// existing DrawPad forward instead of creating a new one.
					activity.intent
							.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// If reading the URI throws, only a log line is written, and DrawPad still
					// starts without data.
					try {
						activity.intent
								.setData(activity.appState.getUri());
					} catch (Exception e) {
                        Log.e("CollectActivity", String.valueOf(e.getMessage()));
					}
					activity.dismissPopup();
					activity.contactAdapter.notifyDataSetChanged();
					// The flag is set true before DrawPad starts, while handler message 4 sets it
					// false.
					AppUtils.vibrateEnabled = true;
					activity.startActivity(activity.intent);
				}
				break;
			

		}

	}
}
