/*
 * Opens the personal page of the author of a forum reply or a comment with an add-friend flag set,
 * closing the comment menu dialog first. The mode picks which shared MessageList list the position
 * indexes.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.ForumReply2;

//添加好友
final class AddFriendClickListener5 implements OnClickListener {
	final MessageList messageList;
	/**
	 * Mode 1 reads forumMessages as ForumReply2 and mode 2 reads commentMessages as ChatRecord.
	 * With any other value the intent is started without a jid extra.
	 */
	private final int mode;
	private final int position;

	AddFriendClickListener5(final MessageList messageList, final int mode, final int position) {
		this.messageList = messageList;
		this.mode = mode;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		messageList.commentMenuDialog.dismiss();
		final Intent addFriendIntent = new Intent(messageList, PersonalPageActivity.class);
		if (mode == 1) {
			addFriendIntent.putExtra("jid", ((ForumReply2) messageList.forumMessages.get(position)).getJid());
		} else if (mode == 2) {
			addFriendIntent.putExtra("jid", ((ChatRecord) messageList.commentMessages.get(position)).getJid());
		}
		// The flag is set for every mode, so the personal page always opens in add-friend form.
		addFriendIntent.putExtra("addfriend", true);
		messageList.startActivity(addFriendIntent);
	}
}
