/*
 * Disables pull-up loading on the comment list and removes its footer row, so the list offers no
 * further pages.
 */
package com.lanberix.hualiao.ui;

final class CommentFootRemover implements Runnable {
    final NoteCommentActivity activity;

	CommentFootRemover(NoteCommentActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.listView.setPullLoadEnable(false);
		activity.listView.removeFoot();
	}
}
