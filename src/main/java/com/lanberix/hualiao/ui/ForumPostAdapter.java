/*
 * Renders ForumActivity's displayList either as a topic list or as a reply thread, chosen by the
 * runtime type of the list's first element. ForumReply rows show the title, the view/reply counts,
 * the author and a relative time, plus three marker icons driven by digits in the status string.
 * ForumReply2 rows show the reply body or a deletion notice, attachments through
 * ForumActivity.bindAttachments, and a floor label computed from the row position and the
 * activity's messagePage. Rows are recycled through a ForumPostViewHolder kept as the view's tag.
 * Each branch therefore sets the visibility of the views it relies on, since a recycled row may
 * carry the other mode's settings.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.ForumReply;
import com.lanberix.hualiao.model.ForumReply2;
import com.lanberix.hualiao.utils.AppUtils;

final class ForumPostAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    final ForumActivity activity;

    public ForumPostAdapter(ForumActivity forumActivity)
    {
        super();
        activity = forumActivity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount()
    {
        // Assumes displayList is non-null; unlike getView, this method does not check it.
        return activity.displayList.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return activity.displayList.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ForumPostViewHolder holder = null;
        // A fresh row inflates forum_item and looks up its views once, keeping them in a holder
        // set as the view's tag; a recycled row just reads the holder back.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.forum_item, null);
            holder = new ForumPostViewHolder(this);
            holder.itemRoot = (RelativeLayout)convertView
                    .findViewById(R.id.forum_item_root);
            // The list-item skin from prefs is applied only when a row is inflated, so recycled
            // rows keep the skin they were created with.
            AppUtils.applyListItemSkin(activity.prefs, holder.itemRoot, null);
            holder.relativeTop = (RelativeLayout)convertView
                    .findViewById(R.id.forum_relative11);
            holder.relativeBottom = (RelativeLayout)convertView
                    .findViewById(R.id.forum_relative21);
            holder.content = (TextView)convertView
                    .findViewById(R.id.forum_content);
            holder.attachments = (GridView)convertView
                    .findViewById(R.id.attachment_view);
            holder.author = (TextView)convertView
                    .findViewById(R.id.forum_author);
            holder.time = (TextView)convertView.findViewById(R.id.forum_time);
            holder.reply = (TextView)convertView
                    .findViewById(R.id.forum_cv_reply);
            holder.authorTime = (TextView)convertView
                    .findViewById(R.id.forum_author_time);
            holder.dingIcon = (ImageView)convertView
                    .findViewById(R.id.ding_image);
            holder.jingIcon = (ImageView)convertView
                    .findViewById(R.id.jing_image);
            holder.suoIcon = (ImageView)convertView
                    .findViewById(R.id.suo_image);
            convertView.setTag(holder);

        }
        else
        {
            holder = (ForumPostViewHolder)convertView.getTag();
        }
        // With an empty list nothing is bound, and the row is returned as it was inflated or
        // recycled.
        if ((activity.displayList != null) && !activity.displayList.isEmpty())
        {
            // The row type follows the first element only, so the cast below expects every element
            // to share that element's class.
            if (activity.displayList.get(0) instanceof ForumReply)
            {
                // Topic rows use the bottom block and the counter. A recycled reply row has these
                // the other way round, so both are set explicitly.
                holder.relativeTop.setVisibility(View.GONE);
                holder.relativeBottom.setVisibility(View.VISIBLE);
                holder.reply.setVisibility(View.VISIBLE);
                ForumReply forumReply = (ForumReply)activity.displayList
                        .get(position);
                String content = forumReply.getName();
                holder.content.setText(content);
                holder.attachments.setVisibility(View.GONE);
                // Views and replies are joined with a slash: pv 120 and 7 replies show "120/7".
                holder.reply.setText(forumReply.getPv() + "/"
                        + forumReply.getReplyCount());
                holder.authorTime.setText(forumReply.getNickname() + "  "
                        + AppUtils.formatRelativeTime(forumReply.getCommentTime()));
                String status = forumReply.getStatus();
                // Each digit is checked on its own. A status of "13" shows the first and third
                // marker icons and hides the second, and a blank status hides all three.
                if (!AppUtils.isBlank(status))
                {
                    if (status.contains("1"))
                    {
                        holder.dingIcon.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        holder.dingIcon.setVisibility(View.GONE);
                    }
                    if (status.contains("2"))
                    {

                        holder.jingIcon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.jingIcon.setVisibility(View.GONE);
                    }
                    if (status.contains("3"))
                    {
                        holder.suoIcon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.suoIcon.setVisibility(View.GONE);
                    }
                }
                else
                {
                    holder.dingIcon.setVisibility(View.GONE);
                    holder.jingIcon.setVisibility(View.GONE);
                    holder.suoIcon.setVisibility(View.GONE);
                }
            }
            else if (activity.displayList.get(0) instanceof ForumReply2)
            {
                // Reply rows never show the topic markers or the counter, and they swap in the top
                // block, undoing whatever a recycled topic row left behind.
                holder.dingIcon.setVisibility(View.GONE);
                holder.jingIcon.setVisibility(View.GONE);
                holder.suoIcon.setVisibility(View.GONE);
                holder.relativeBottom.setVisibility(View.GONE);
                holder.relativeTop.setVisibility(View.VISIBLE);
                holder.reply.setVisibility(View.GONE);

                ForumReply2 forumReply2 = (ForumReply2)activity.displayList
                        .get(position);
                // Row 0 of page 1 is the host post and always shows its content; every other row
                // is first checked for deletion markers.
                if (position != 0 || activity.messagePage != 1)
                {
                    // Markers are tested in the order 5, 8, 9, and the first match picks the
                    // notice, so a status holding both 5 and 9 shows the manager-deletion text.
                    // Deleted replies also hide their attachments. getStatus must not return null
                    // here.
                    if (forumReply2.getStatus().contains("5"))
                    {
                        holder.content
                                .setText(R.string.label_reply_del_by_manager);
                        holder.attachments.setVisibility(View.GONE);
                    }
                    else if (forumReply2.getStatus().contains("8"))
                    {
                        holder.content
                                .setText(R.string.label_reply_del_by_personal);
                        holder.attachments.setVisibility(View.GONE);
                    }
                    else if (forumReply2.getStatus().contains("9"))
                    {
                        holder.content
                                .setText(R.string.label_reply_del_by_self);
                        holder.attachments.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.content.setText(forumReply2.getContent());
                        // Attachments and actions for a visible reply are left to
                        // bindAttachments.
                        ForumActivity.bindAttachments(activity, forumReply2, holder);
                    }
                }
                else
                {
                    holder.content.setText(forumReply2.getContent());
                    ForumActivity.bindAttachments(activity, forumReply2, holder);
                }

                // On page 1 the host row gets the host label plus the activity's counts and the
                // post time. The other rows there are numbered position + 1, so position 2 is
                // floor 3.
                if (activity.messagePage == 1)
                {
                    if (position == 0)
                    {
                        holder.author.setText(activity.getString(
                                R.string.forum_floor_host,
                                forumReply2.getNickname()));

                        // These counts come from the activity rather than the reply, such as the
                        // values ForumItemClickListener copies from the tapped topic.
                        holder.time
                                .setText(activity.pv
                                        + "/"
                                        + activity.msgCommentCount
                                        + "  "
                                        + AppUtils.formatRelativeTime(forumReply2
                                                .getTime()));
                    }
                    else
                    {
                        holder.author.setText(activity.getString(
                                R.string.forum_floor, position + 1,
                                forumReply2.getNickname()));
                        holder.time
                                .setText(AppUtils.formatRelativeTime(forumReply2
                                        .getTime()));
                    }
                }
                else
                {
                    // Floors run on across pages of 20, so position 3 on page 2 is 3 + 1 + 20 =
                    // 24.
                    final int floor = position
                            + 1
                            + ((activity.messagePage - 1) * 20);
                    holder.author.setText(activity.getString(
                            R.string.forum_floor, floor,
                            forumReply2.getNickname()));
                    holder.time
                            .setText(AppUtils.formatRelativeTime(forumReply2.getTime()));
                }

            }

        }
        return convertView;
    }

}
