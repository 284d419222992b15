/*
 * Copies the content of a forum reply or a comment to the clipboard and then closes the comment
 * menu. Mode 1 reads forumMessages and mode 2 reads commentMessages. Any other mode copies nothing
 * but still closes the menu.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.ForumReply2;

//复制评论内容
final class CopyClickListener implements OnClickListener {
	final MessageList messageList;
	private final int mode;
	private final int position;
	
	CopyClickListener(final MessageList messageList, final int mode, final int position) {
		this.messageList = messageList;
		this.mode = mode;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		// This is the text-only android.text.ClipboardManager. setText replaces whatever clip is
		// current.
		ClipboardManager copyText = (ClipboardManager) messageList.getSystemService(Context.CLIPBOARD_SERVICE);
		if (mode == 1) {
			copyText.setText(((ForumReply2) messageList.forumMessages.get(position)).getContent());
		} else if (mode == 2) {
			copyText.setText(((ChatRecord) messageList.commentMessages.get(position)).getContent());
		}
		messageList.commentMenuDialog.dismiss();
	}
}
