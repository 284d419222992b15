/*
 * Sends the text typed into the reply dialog as a comment reply through the bound service's
 * session, closing the dialog first. Empty input or an unusable service shows a toast instead of
 * sending.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

//评论提交
final class CommentSubmitListener implements OnClickListener {

	final MessageList messageList;
	private final EditText inputField;
	private final int targetId;
	private final String parentJid;
	private final String parentNickname;

	CommentSubmitListener(final MessageList messageList, final EditText inputField, final int targetId,
			final String parentJid, final String parentNickname) {
		this.messageList = messageList;
		this.inputField = inputField;
		this.targetId = targetId;
		this.parentJid = parentJid;
		this.parentNickname = parentNickname;
	}

	@Override
	public final void onClick(final View v) {
		// The dialog closes before validation, so after the empty-input toast the user has to open
		// it again.
		messageList.replyDialog.dismiss();
		// Trimming makes whitespace-only input count as empty. For example, "   " becomes "" and
		// takes the toast branch.
		final String msg = inputField.getText().toString().trim();

		if (msg != null && !"".equals(msg)) {
			try {
				// The session is checked for null before use, and getSession is called again for
				// the send itself.
				if (NetworkUtils2.isServiceReady(messageList.boundService) && messageList.boundService.getSession() != null) {
					// The reply goes out as a request of type 3, carrying the target id, the text,
					// and the jid and nickname given when the dialog was opened.
					messageList.boundService.getSession().sendFriendAddRequest(targetId, 3, msg, parentJid, parentNickname);
				} else {
					Toast.makeText(messageList, messageList.getString(R.string.service_unavailable), Toast.LENGTH_LONG).show();
				}
			} catch (final RemoteException e) {
				Toast.makeText(messageList, messageList.getString(R.string.service_unavailable), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(messageList, "评论不能为空", Toast.LENGTH_LONG).show();
		}
	}
}
