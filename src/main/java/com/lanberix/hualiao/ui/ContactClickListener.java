/*
 * Handles taps in the talkpersonlist list and ignores clicks from any other list. It reads the
 * tapped friend's SendFileInfo from the shared FriendList2 and clears its selection. It then opens
 * MessageList when isUploaded is true, and otherwise launches DrawPad with the friend's URI.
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

final class ContactClickListener implements AdapterView.OnItemClickListener {
    final NoteCommentActivity activity;

	ContactClickListener(NoteCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parentView, View clickedView, int position, long id) {
		switch (parentView.getId()) {
		case R.id.talkpersonlist:
			// Each friends entry is a Hashtable holding its SendFileInfo under the key friend. The
			// position must be a valid index into that list.
			activity.sendFileInfo = (SendFileInfo) ((Hashtable) FriendList2.getInstance().getFriends().get(position)).get("friend");
			activity.sendFileInfo.setSelected(false);
			Log.d("chatsms",
					"mf.isSystemMes()=====" + activity.sendFileInfo.isUploaded());
			if (activity.sendFileInfo.isUploaded()) {
				activity.dismissContactPopup();
				activity.commentAdapter.notifyDataSetChanged();
				Intent newIntent = new Intent(activity, MessageList.class);
				activity.startActivity(newIntent);
			} else {
				activity.launchIntent = new Intent(activity, DrawPad.class);
				// REORDER_TO_FRONT brings an existing DrawPad forward instead of stacking a new
				// one, and SINGLE_TOP reuses it when it is already on top.
				activity.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// If getUri throws, the trace is printed and DrawPad still starts, only without
				// data.
				try {
					activity.launchIntent.setData(activity.sendFileInfo.getUri());
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.dismissContactPopup();
				activity.commentAdapter.notifyDataSetChanged();
				// This is set true before launching; CommentHandler sets it false again when it
				// handles message 0.
				AppUtils.vibrateEnabled = true;
				activity.startActivity(activity.launchIntent);
			}
			break;
		default:
			break;
		}
	}
}
