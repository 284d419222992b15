/*
 * Appends the fetched newComments to the shown comments, refreshes the adapter and ends the
 * load-more state. In mode 0 it first removes the footer and attaches emptyView.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;

final class CommentRefreshTask implements Runnable {
	private final int mode;

    final NoteCommentActivity activity;

	CommentRefreshTask(NoteCommentActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	public final void run() {
		if (mode == 0) {
			activity.listView.removeFoot();
			activity.listView.setEmptyView(activity.emptyView);
		}
		Log.i("NoteCommentActivity", "------------handleEvent,notifyDataSetChanged-----------");
		// newComments is appended rather than swapped in, so earlier pages stay on screen.
		activity.comments.addAll(activity.newComments);
		activity.commentAdapter.notifyDataSetChanged();
		NoteCommentActivity.stopLoadMore(activity);
	}
}
