/*
 * Routes item taps for two of MessageList's lists, told apart by parent view id. On the message
 * list, the forum and comment tabs open the comment action menu. On the system tab, a tap opens
 * the friend request screen for type-1 notices with status 0. On the friend list, the tapped
 * friend becomes MessageList.userInfo. Depending on isUploaded, either the drawing pad is opened
 * for that friend or MessageList itself is started again.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.model.PendingMessage;
import com.lanberix.hualiao.utils.AppUtils;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * 消息列表和好友列表项点击事件
 * 
 * 消息列表的点击事件包括：【论坛回复】、【用户评论】、【系统通知】
 * 好友列表的点击事件包括：与好友画画
 * 
 */
final class ItemClickListener2 implements OnItemClickListener {
	final MessageList messageList;

	ItemClickListener2(final MessageList messageList) {
		this.messageList = messageList;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			switch (parent.getId()) {
			case R.id.msg_list://消息列表
				Log.d("devuser", "R.id.msg_list");
				// currentTab is passed on as the menu mode, matching the mode values the menu
				// listeners expect: 1 for forum replies and 2 for comments.
				if (messageList.currentTab == 1) {
					MessageList.showCommentMenu(messageList, messageList.currentTab, position);
				} else if (messageList.currentTab == 2) {
					MessageList.showCommentMenu(messageList, messageList.currentTab, position);
				} else if (messageList.currentTab == 3) {
					// A position equal to the list size lies one past the last record, so get
					// would throw there. That tap is ignored.
					if (position != messageList.systemMessages.size()) {
						// Only a type-1 notice that still has status 0 opens the request screen.
						// Any other notice ignores the tap.
						if (((PendingMessage) messageList.systemMessages.get(position)).getType() == 1) {
							if (((PendingMessage) messageList.systemMessages.get(position)).getStatus() == 0) {
								final Intent intent = new Intent(
										messageList,
										AddFriendReqActivity.class);
								// The whole notice is passed as a Serializable extra, together
								// with a flag saying the screen was opened from the system tab.
								intent.putExtra("feedkey",
										(Serializable) messageList.systemMessages
												.get(position));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("comefromsystem", true);
								messageList.startActivity(intent);
							}
						}
					}
				}
				break;
			case R.id.talkpersonlist://好友列表
				// The position indexes the FriendList2 singleton's list, not the adapter's data.
				// Each entry is a Hashtable that holds the SendFileInfo under "friend".
				messageList.userInfo = (SendFileInfo) ((Hashtable) FriendList2.getInstance().getFriends().get(position))
					.get("friend");
				// The selection is cleared before the adapter refresh below, so the row redraws as
				// unselected.
				messageList.userInfo.setSelected(false);
				Log.d("chatsms", "mf.isUploaded()====="
						+ messageList.userInfo.isUploaded());
				if (!messageList.userInfo.isUploaded()) {
					messageList.intent = new Intent(messageList,
							DrawPad.class);
					// REORDER_TO_FRONT brings an existing DrawPad instance forward instead of
					// stacking a new one.
					messageList.intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							| Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						messageList.intent.setData(messageList.userInfo.getUri());
					} catch (final Exception e) {
						Log.e(messageList.tag, String.valueOf(e.getMessage()), e);
					}

					messageList.dismissPopup();
					messageList.contactAdapter.notifyDataSetChanged();
					// The vibration flag is switched on just before the drawing pad starts.
					AppUtils.vibrateEnabled = true;
					messageList.startActivity(messageList.intent);
				} else {
					messageList.dismissPopup();
					messageList.contactAdapter.notifyDataSetChanged();
					final Intent intent = new Intent(messageList,
							MessageList.class);
					messageList.startActivity(intent);
				}
				break;

			default:
				break;
			}

	}
}
