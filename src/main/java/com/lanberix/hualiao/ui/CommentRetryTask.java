/*
 * Wraps NoteCommentActivity.loadMoreComments as a Runnable so that another page request can be
 * posted or scheduled.
 */
package com.lanberix.hualiao.ui;

final class CommentRetryTask implements Runnable {
    final NoteCommentActivity activity;

	CommentRetryTask(NoteCommentActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		NoteCommentActivity.loadMoreComments(activity);
	}
}
