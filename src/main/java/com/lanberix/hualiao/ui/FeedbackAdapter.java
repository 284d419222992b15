/*
 * Shows MessageList.systemMessages, a list of PendingMessage, as feedback rows with text, time and
 * a background chosen per row. When systemNum is above zero, the first systemNum rows get
 * selector1 and their raw content. The remaining rows, or all rows when systemNum is zero or less,
 * show type 1 messages through AddFriendReqActivity.buildRequestText with a background chosen by
 * status, and other types as plain content.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.PendingMessage;
import com.lanberix.hualiao.utils.AppUtils;

final class FeedbackAdapter extends BaseAdapter {
	final MessageList messageList;

	private FeedbackAdapter(MessageList messageList) {
		super();
		this.messageList = messageList;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	FeedbackAdapter(MessageList feedbackInbox, byte b) {
		this(feedbackInbox);
	}

	public final int getCount() {
		return messageList.systemMessages.size();
	}

	public final Object getItem(int position) {
		return messageList.systemMessages.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(messageList).inflate(R.layout.feedback_item, null);
			viewHolder = new FeedbackViewHolder(messageList);
			viewHolder.text = (TextView) convertView.findViewById(R.id.feedback_text);
			viewHolder.time = (TextView) convertView.findViewById(R.id.feedback_time);
			viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.feedback_root);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedbackViewHolder) convertView.getTag();
		}
		PendingMessage message = (PendingMessage)messageList.systemMessages.get(position);
		// With systemNum 2, rows 0 and 1 take the else branch and rows from 2 on branch on type;
		// with systemNum 0, every row is tested on type.
		if (messageList.systemNum <= 0 || position > messageList.systemNum - 1) {
			if(message.getType()==1){
				viewHolder.text.setText(AddFriendReqActivity.buildRequestText(messageList,message));
				// Status 1 gets list_item_bg_selector, and any other status gets selector1, the
				// same background as the leading systemNum rows.
				if(message.getStatus()==1){
					viewHolder.root.setBackgroundResource(R.drawable.list_item_bg_selector);
				}
				else
					viewHolder.root.setBackgroundResource(R.drawable.list_item_bg_selector1);
			}
			else{
			viewHolder.root.setBackgroundResource(R.drawable.list_item_bg_selector);
			viewHolder.text.setText(message.getContent());
			}
		} else {
			viewHolder.root.setBackgroundResource(R.drawable.list_item_bg_selector1);
			viewHolder.text.setText(message.getContent());
		}
		viewHolder.time.setText(AppUtils.formatRelativeTime(message.getTime()));
		return convertView;
	}
}
