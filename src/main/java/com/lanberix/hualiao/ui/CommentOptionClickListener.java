/*
 * Handles a tap on one entry of the comment context menu. It reads the comment id, status flags
 * and the manager and delete-reply flags from a Bundle, picks an operation type and code from the
 * tapped view's id, and passes them to ForumActivity.sendForumOperation.
 */
package com.lanberix.hualiao.ui;

import android.os.Bundle;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * Turns the chosen menu entry into a sendForumOperation call. Type 7 calls pass 1 when the flag digit is
 * already in status, so the action undoes it; type 8 calls always pass 0.
 */
final class CommentOptionClickListener implements View.OnClickListener {
    final ForumActivity activity;
    private final Bundle arguments;

    CommentOptionClickListener(ForumActivity activity, Bundle arguments) {
        this.activity = activity;
        this.arguments = arguments;
    }

    @Override
    public final void onClick(View v) {
        // Dialog id 0 is removed first, so the menu closes before any request goes out, whichever
        // branch runs.
        activity.removeDialog(0);

        String flags = this.arguments.getString("status");
        boolean ismanager = this.arguments.getBoolean("ismanager");
        boolean isdelreply = this.arguments.getBoolean("isdelreply");
        // labelid defaults to 0 when absent; the same comment id goes to every operation below.
        int commentId = this.arguments.getInt("labelid", 0);

        // viewid defaults to 0, which matches no generated view id, so a Bundle without it sends
        // nothing.
        switch (this.arguments.getInt("viewid", 0)) {
            case R.id.reply_comment:
                if (ismanager) {//	label_top
                    // Example: status "13" contains "1", so b is true and 1 is passed; a blank
                    // status gives 0.
                    boolean b = !AppUtils.isBlank(flags) && flags.contains("1");
                    ForumActivity.sendForumOperation(this.activity, 7, commentId, b ? 1 : 0, "1");
                } else {//	label_del
                    ForumActivity.sendForumOperation(this.activity, 8, commentId, 0, "7");
                }
                break;
            case R.id.read_note:
                if (ismanager) {//	label_best
                    boolean b = !AppUtils.isBlank(flags) && flags.contains("2");
                    ForumActivity.sendForumOperation(this.activity, 7, commentId, b ? 1 : 0, "2");
                } else if (isdelreply) {
                    ForumActivity.sendForumOperation(this.activity, 8, commentId, 0, "8");
                } else {//	label_del_reply
                    ForumActivity.sendForumOperation(this.activity, 8, commentId, 0, "9");
                }
                break;
            // Lock has no manager check here, unlike the two cases above; digit "3" in the status
            // decides between 1 and 0, as with top and best.
            case R.id.auther_note://	label_lock
                boolean b = !AppUtils.isBlank(flags) && flags.contains("3");
                ForumActivity.sendForumOperation(this.activity, 7, commentId, b ? 1 : 0, "3");
                break;
            case R.id.copy_reply://	label_del
                // The two remaining entries send the fixed codes "4" and "5" with 0, whatever the
                // status holds.
                ForumActivity.sendForumOperation(this.activity, 7, commentId, 0, "4");
                break;
            case R.id.manager_operate://	label_del_reply
                ForumActivity.sendForumOperation(this.activity, 7, commentId, 0, "5");
                break;
        }
    }
}
