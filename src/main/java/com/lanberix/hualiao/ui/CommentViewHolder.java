/*
 * Caches the child views of one comment row so CommentListAdapter can rebind a recycled row
 * without repeating findViewById. The adapter fills the fields right after inflation.
 */
package com.lanberix.hualiao.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class CommentViewHolder {
	RelativeLayout container;
	TextView nameText;
	TextView titleText;
	TextView timeText;
	TextView contentText;
	final CommentListAdapter adapter;

	private CommentViewHolder(final CommentListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored. It only gives the adapter a non-private route to the private
	 * constructor.
	 */
	CommentViewHolder(final CommentListAdapter adapter, final byte marker) {
		this(adapter);
	}
}
