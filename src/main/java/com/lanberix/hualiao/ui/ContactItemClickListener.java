/*
 * Handles taps in the talk-person list. It takes the tapped friend entry from the friend list. For
 * uploaded entries it opens the message list. For other entries it switches the pad to that
 * contact by rebuilding the history adapter and restarting the pad with the entry's URI.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.HistoryAdapter;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.mode.ThreadSafeFlag;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.Hashtable;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final DrawPad pad;
	
	ContactItemClickListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void onItemClick(AdapterView list, View v, int position, long id) {
		switch (list.getId()) {
			case R.id.talkpersonlist: {
				pad.prepareContactSwitch();
				// The position indexes FriendList2's list directly. Each element is a Hashtable
				// that holds the entry under the key friend.
				pad.sessionState = (SendFileInfo) ((Hashtable) FriendList2.getInstance().getFriends().get(position)).get("friend");
				pad.sessionState.setSelected(false);
				Log.d("chatsms", "mf.isSystemMes()=====" + pad.sessionState.isUploaded());
				if (pad.sessionState.isUploaded()) {
					pad.dismissContactPopup();
					if (pad.moreLayout.getVisibility() == View.VISIBLE) {
						pad.moreLayout.setVisibility(View.GONE);
						pad.boxButton.setBackgroundResource(R.drawable.box_normal);
					}
					pad.launchIntent = new Intent(pad, MessageList.class);
					pad.startActivity(pad.launchIntent);
					break;
				}

				try {
					// Tapping the contact already shown does nothing: the current jid is compared
					// with getFileUrl.
					if (pad.currentContact.getJid().equals(pad.sessionState.getFileUrl())) {
						break;
					}
					if (pad.historyList != null && pad.historyList.getVisibility() == View.VISIBLE) {
						pad.historyList.setVisibility(View.GONE);
						pad.historyToggle.setImageResource(R.drawable.histroy_recors_show);
					}
					pad.extraIntent = new Intent(pad, DrawPad.class);
					// These flags let an existing DrawPad be brought to the front and reused with
					// the new URI rather than started again.
					pad.extraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					AppUtils.vibrateEnabled = true;
					pad.extraIntent.setData(pad.sessionState.getUri());
				} catch (Exception exception) {
					Log.e("DrawPad", String.valueOf(exception.getMessage()));
					break;
				}
				pad.dismissContactPopup();
				pad.contactAdapter.notifyDataSetChanged();
				pad.historyAdapter = new HistoryAdapter(pad, DrawPad.stripDomain(pad.sessionState.getFileUrl()));
				// A visible history list gets the new adapter, scrolled to its last item. A hidden
				// list only reloads its data.
				if (pad.historyList.getVisibility() == View.VISIBLE) {
					pad.historyList.setAdapter(pad.historyAdapter);
					pad.historyList.setSelection(pad.historyAdapter.getCount() - 1);
				} else {
					pad.historyAdapter.reload();
				}
				pad.startActivity(pad.extraIntent);
				ThreadSafeFlag.getInstance().setFlag(true);
				break;
			}
			default:
				break;
		}
	}
}
