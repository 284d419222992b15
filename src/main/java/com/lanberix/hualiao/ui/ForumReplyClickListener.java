/*
 * Handles the reply action from a post's comment menu. It closes the menu, then shows the
 * label_is_locked toast instead of replying when the current post's status contains "3". Replying
 * to the host floor (row 0 of page 1) goes through the activity's startSortActivity. Replying to
 * any other floor starts SelectingSortActivity with the target reply's jid, id, nickname and floor
 * number.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.ForumReply2;
import com.lanberix.hualiao.utils.AppUtils;

final class ForumReplyClickListener implements View.OnClickListener
{
    final ForumActivity activity;
    private final Dialog dialog;
    private final int position;

    ForumReplyClickListener(ForumActivity activity, Dialog dialog1,
            int position)
    {
        super();
        this.activity = activity;
        dialog = dialog1;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        // Both branches test the lock on currentPost, the topic itself, not on the tapped reply.
        if ((activity.messagePage == 1) && (position == 0))
            if (activity.currentPost.getStatus().contains("3"))
                AppUtils.showToast(activity, R.string.label_is_locked);
            else
                activity.startSortActivity();
        else if (activity.currentPost.getStatus().contains("3"))
            AppUtils.showToast(activity, R.string.label_is_locked);
        else
        {
            // displayList is read at the captured position, so it must still hold a ForumReply2 at
            // that index when the button is pressed.
            Intent intent = new Intent(activity,
                    SelectingSortActivity.class);
            intent.putExtra("jid",
                    ((ForumReply2)activity.displayList.get(position))
                            .getJid());
            intent.putExtra("labelId", activity.currentPost.getId());
            intent.putExtra("reqid2",
                    ((ForumReply2)activity.displayList.get(position))
                            .getId());
            // Same floor numbering as the list: position 5 on page 3 gives 5 + 1 + 40 = 46.
            intent.putExtra("floor",
                    position
                            + 1
                            + ((activity.messagePage - 1) * 20));
            intent.putExtra("isNoteComment", false);
            intent.putExtra("isReply", true);
            intent.putExtra("labeltitle", activity.labelTitle);
            intent.putExtra(
                    "nickname",
                    ((ForumReply2)activity.displayList.get(position))
                            .getNickname());
            activity.startActivity(intent);
        }
    }
}
