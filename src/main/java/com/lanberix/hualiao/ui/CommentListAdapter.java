/*
 * Binds the comments tab of MessageList. The row count and each row's data come from the shared
 * commentMessages list. Each row shows the nickname, title, relative send time and content of the
 * ChatRecord at that position. The first commentNum rows get a highlight background that marks
 * them as new. Rows are recycled through a CommentViewHolder stored as the view tag, so every bind
 * has to set every field again.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * 用户评论列表适配器
 */
final class CommentListAdapter extends BaseAdapter {
	
	final MessageList messageList;
	/**
	 * The inflater is fetched once from the activity's system service and reused for every new
	 * row.
	 */
	private LayoutInflater inflater;

    public CommentListAdapter(final MessageList messageList) {
        this.messageList = messageList;
        inflater = (LayoutInflater) messageList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public final int getCount() {
		// The size is read live from MessageList, so records appended there by the load-more path
		// show up on the next refresh.
		return messageList.commentMessages.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position itself rather than the record. Callers such as the menu listeners
		// look the record up in commentMessages by index.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		CommentViewHolder holder = null;
		// Inflation and the view lookups happen only for a fresh row. A recycled row takes its
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.msglist_item, null);
			// The byte argument only selects the non-private holder constructor.
			holder = new CommentViewHolder(this, (byte) 0);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.comRel);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.msg_name);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.msg_title);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.msg_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.msg);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		long sendTime = ((ChatRecord) messageList.commentMessages.get(position)).getTime();
		((ChatRecord) messageList.commentMessages.get(position)).getRead();
		// 新消息显示背景
		if (messageList.commentNum > 0 && position <= messageList.commentNum - 1) {
				holder.container
						.setBackgroundResource(R.drawable.list_item_bg_selector1);
		} else {
			holder.container
					.setBackgroundResource(R.drawable.list_item_bg_selector);
		}
		holder.nameText.setText(((ChatRecord) messageList.commentMessages.get(position))
				.getNickname());
		holder.titleText.setText(((ChatRecord) messageList.commentMessages.get(position))
				.getTitle());
		// The send time read above is shown relative to now through AppUtils.
		holder.timeText.setText(AppUtils.formatRelativeTime(sendTime));
		holder.contentText.setText(((ChatRecord) messageList.commentMessages.get(position)).getContent());
		return convertView;
	}
}
