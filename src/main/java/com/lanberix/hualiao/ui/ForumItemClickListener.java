/*
 * Routes taps on the forum list by the activity's mode. In notice mode, the tapped topic's id,
 * views, reply count and title are copied into the activity and its replies are loaded. In message
 * mode, a tapped reply opens the comment menu for that position. In each mode the first element's
 * type is checked, so a tap does nothing while the list holds the other mode's items.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.ForumReply;
import com.lanberix.hualiao.model.ForumReply2;

final class ForumItemClickListener implements AdapterView.OnItemClickListener
{
    final ForumActivity activity;

    ForumItemClickListener(ForumActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos,
            long id)
    {
        if (activity.showingNotice)
        {
            if (activity.displayList != null && !activity.displayList.isEmpty()
                    && (activity.displayList.get(0) instanceof ForumReply))
            {
                ForumReply bean = (ForumReply)activity.displayList
                        .get(pos);
                activity.labelId = bean.getId();
                // pv and msgCommentCount set here are what ForumPostAdapter later shows in the
                // host floor's header line.
                activity.pv = bean.getPv();
                activity.msgCommentCount = bean.getReplyCount();
                activity.labelTitle = bean.getName();
                ForumActivity.loadReplies(activity, 0);
            }
        }
        else if (activity.showingMessages)
        {
            if (activity.displayList != null && !activity.displayList.isEmpty()
                    && (activity.displayList.get(0) instanceof ForumReply2))
                ForumActivity.showCommentMenu(activity, pos);
        }
    }
}
