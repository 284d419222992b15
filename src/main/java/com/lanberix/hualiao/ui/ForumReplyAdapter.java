/*
 * Binds the forum replies tab from MessageList.forumMessages. The count and items come straight
 * from that list. Each row shows the title, nickname, content and relative time of the ForumReply2
 * at that position. The first forumNum rows get a highlight background that marks them as new. Row
 * views are recycled through a ForumReplyViewHolder stored as the view tag.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.ForumReply2;
import com.lanberix.hualiao.utils.AppUtils;

//论坛回复列表适配器
final class ForumReplyAdapter extends BaseAdapter {
	final MessageList messageList;

	private ForumReplyAdapter(final MessageList messageList) {
		this.messageList = messageList;
	}

	/**
	 * The byte argument is ignored. It only lets package code reach the private constructor.
	 */
	ForumReplyAdapter(final MessageList messageList, final byte marker) {
		this(messageList);
	}
	
	@Override
	public final int getCount() {
		return messageList.forumMessages.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Unlike the comment adapter, this returns the ForumReply2 record itself.
		return messageList.forumMessages.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ForumReplyViewHolder holder = null;
		if (convertView == null) {
			// The inflater is obtained from the activity each time a new row is created.
			convertView = LayoutInflater.from(messageList).inflate(
					R.layout.forum_reply, null);
			holder = new ForumReplyViewHolder(this);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.forumRel);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.headline);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ForumReplyViewHolder) convertView.getTag();
		}
		// 新消息显示背景
		if (messageList.forumNum > 0 && position <= messageList.forumNum - 1) {
				holder.container
						.setBackgroundResource(R.drawable.list_item_bg_selector1);
		} else {
			holder.container
					.setBackgroundResource(R.drawable.list_item_bg_selector);
		}
		// All four text fields are set on every bind, so a recycled row never keeps text from its
		// previous position.
		holder.titleText
				.setText(((ForumReply2) messageList.forumMessages.get(position)).getTitle());
		holder.nicknameText
				.setText(((ForumReply2) messageList.forumMessages.get(position)).getNickname());
		holder.contentText.setText(((ForumReply2) messageList.forumMessages.get(
				position)).getContent());
		holder.timeText
				.setText(AppUtils.formatRelativeTime(((ForumReply2) messageList.forumMessages.get(
						position)).getTime()));
		return convertView;
	}
}
