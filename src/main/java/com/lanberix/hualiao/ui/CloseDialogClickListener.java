/*
 * Dismisses MessageList's reply dialog without sending anything. The sending path,
 * CommentSubmitListener, dismisses the same dialog itself.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//关闭评论编辑对话框
final class CloseDialogClickListener implements OnClickListener {
	final MessageList messageList;

	CloseDialogClickListener(final MessageList messageList) {
		this.messageList = messageList;
	}

	@Override
	public final void onClick(final View v) {
		messageList.replyDialog.dismiss();
	}
}
