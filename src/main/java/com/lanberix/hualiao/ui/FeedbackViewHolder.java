/*
 * Caches the text, time and root views of one feedback row, which FeedbackAdapter stores as the
 * row's tag.
 */
package com.lanberix.hualiao.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class FeedbackViewHolder {
	final MessageList messageList;
	TextView text;
	TextView time;
	RelativeLayout root;

	FeedbackViewHolder(MessageList messageList) {
		super();
		this.messageList = messageList;
	}
}
