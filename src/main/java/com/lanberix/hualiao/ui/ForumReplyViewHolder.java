/*
 * Holds the child views of one forum reply row. ForumReplyAdapter fills them on inflation and
 * reads them back from the view tag when the row is recycled.
 */
package com.lanberix.hualiao.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ForumReplyViewHolder {
	RelativeLayout container;
	TextView titleText;
	TextView nicknameText;
	TextView timeText;
	TextView contentText;
	final ForumReplyAdapter adapter;

	ForumReplyViewHolder(final ForumReplyAdapter adapter) {
		this.adapter = adapter;
	}
}
