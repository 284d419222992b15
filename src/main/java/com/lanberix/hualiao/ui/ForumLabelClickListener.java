package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import com.lanberix.hualiao.model.ForumReply2;

final class ForumLabelClickListener implements View.OnClickListener {

	final MessageList list;
	private final int position;
	
	ForumLabelClickListener(MessageList list, int position) {
		this.list = list;
		this.position = position;
	}

	/**
	 * position is fixed when the listener is made. forumMessages holds the ForumReply2 notices of
	 * replies (1009/8), whose id is the topic's and whose title is its headline.
	 */
	final public void onClick(View v) {
		ForumReply2 fr = (ForumReply2) list.forumMessages.get(position);
		Intent intent = new Intent(list, ForumActivity.class);
		intent.putExtra("labeltitle", fr.getTitle());
		intent.putExtra("labelid", fr.getId());
		intent.putExtra("isfromout", true);
		list.startActivity(intent);
	}

}
