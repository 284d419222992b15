/*
 * Starts a reply to the tapped item after closing the comment menu. For a forum reply (mode 1) it
 * opens ReplyCommentActivity with the reply's jid, id, nickname, floor and title. For a comment
 * (mode 2) it opens MessageList's own reply dialog. Any other mode only closes the menu.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.ForumReply2;

//回复评论或论坛回复
final class ReplyItemClickListener implements OnClickListener {
	final MessageList messageList;
	private final int mode;
	private final int position;

	ReplyItemClickListener(final MessageList messageList, final int mode, final int position) {
		this.messageList = messageList;
		this.mode = mode;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		messageList.commentMenuDialog.dismiss();
		if (mode == 1) {
			final Intent intent4 = new Intent(messageList, ReplyCommentActivity.class);
			intent4.putExtra("jid", ((ForumReply2) messageList.forumMessages.get(position)).getJid());
			// The forum reply's id is sent as labelId.
			intent4.putExtra("labelId", ((ForumReply2) messageList.forumMessages.get(position)).getId());
			// Every forum reply launch carries the same fixed pair of flags: isNoteComment false
			// and isLabel true.
			intent4.putExtra("isNoteComment", false);
			intent4.putExtra("isLabel", true);
			intent4.putExtra("nickname", ((ForumReply2) messageList.forumMessages.get(position)).getNickname());
			intent4.putExtra("floor", ((ForumReply2) messageList.forumMessages.get(position)).getFloor());
			intent4.putExtra("labeltitle", ((ForumReply2) messageList.forumMessages.get(position)).getTitle());
			// These debug lines log the extras just set, under the activity's tag.
			Log.d(messageList.tag, "jid==" + ((ForumReply2) messageList.forumMessages.get(position)).getJid());
			Log.d(messageList.tag, "labelId==" + ((ForumReply2) messageList.forumMessages.get(position)).getId());
			Log.d(messageList.tag, "nickname==" + ((ForumReply2) messageList.forumMessages.get(position)).getNickname());
			Log.d(messageList.tag, "floor==" + ((ForumReply2) messageList.forumMessages.get(position)).getFloor());
			messageList.startActivity(intent4);
		} else if (mode == 2) {
			// Comments are answered in place rather than in a new screen. The comment's note id,
			// jid and nickname go to showReplyDialog.
			MessageList.showReplyDialog(messageList, ((ChatRecord) messageList.commentMessages.get(position)).getNoteId(),
					((ChatRecord) messageList.commentMessages.get(position)).getJid(),
					((ChatRecord) messageList.commentMessages.get(position)).getNickname());
		}
	}
}
