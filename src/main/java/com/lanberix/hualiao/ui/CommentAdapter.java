/*
 * Feeds NoteCommentActivity.comments, a list of ChatRecord, into comment rows that show nickname,
 * formatted time and content. The count is read from the live list on every call, so any code that
 * changes comments must call notifyDataSetChanged, as CommentRefreshTask and CommentHandler do.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * 评论列表适配器
 */
final class CommentAdapter extends BaseAdapter {
    final NoteCommentActivity activity;

    private LayoutInflater inflater;

    public CommentAdapter(NoteCommentActivity activity) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public final int getCount() { return activity.comments.size(); }

    @Override
    public final Object getItem(int position) {
        // This returns the boxed position, not the record; CommentItemClickListener reads the
        // record straight from activity.comments.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView( int position, View convertView, ViewGroup parent) {
        CommentViewHolder2 holder;
        // A row is inflated only when the list supplies no recycled view; its three TextViews are
        // cached in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_list_item, null);
            holder = new CommentViewHolder2(this, (byte) 0);
            holder.author = (TextView) convertView.findViewById(R.id.comment_author);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder2) convertView.getTag();
        }
        // ListView asks only for positions below getCount(), so each get here reads an existing
        // ChatRecord.
        long milliseconds = ((ChatRecord) activity.comments.get(position)).getTime();
        holder.author.setText(((ChatRecord) activity.comments.get(position)).getNickname());
        holder.time.setText(AppUtils.formatRelativeTime(milliseconds));
        holder.content.setText(((ChatRecord) activity.comments.get(position)).getContent());
        return convertView;
    }
}
