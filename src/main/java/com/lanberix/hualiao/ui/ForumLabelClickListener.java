package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import com.lanberix.hualiao.model.ForumReply;

final class ForumLabelClickListener implements View.OnClickListener {

	final MessageList list;
	private final int position;
	
	ForumLabelClickListener(MessageList list, int position) {
		this.list = list;
		this.position = position;
	}

	/**
	 * position is fixed when the listener is made. forumMessages must still hold a ForumReply at
	 * that index when the click comes.
	 */
	final public void onClick(View v) {
		ForumReply fr = (ForumReply) list.forumMessages.get(position);
		Intent intent = new Intent(list, ForumActivity.class);
		intent.putExtra("labeltitle", fr.getName());
		intent.putExtra("labelid", fr.getId());
		intent.putExtra("isfromout", true);
		list.startActivity(intent);
	}

}
