/*
 * Builds the comment context menu for a non-manager. It hides the author, lock and copy entries,
 * relabels the remaining two as delete and delete-reply, and wires both to the activity's shared
 * pageChangeListener. Before that, the listener is loaded with the reply's id and status, a
 * manager flag of false, and this dialog. Which entry shows depends on whether the reply is the
 * first item on page 1, and a reply flagged as deleted gets a toast instead of the menu.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.model.ForumReply2;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class DeleteCommentMenuClickListener implements View.OnClickListener {
    final ForumActivity activity;
    private final int position;

    DeleteCommentMenuClickListener(ForumActivity activity, int pos) {
        this.activity = activity;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(this.activity, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.comment_context_menu, null);

        // The divider lines and the author-note and copy entries are hidden up front, so both
        // branches below start from the two delete-type entries.
        dialogView.findViewById(R.id.register_line).setVisibility(View.GONE);
        dialogView.findViewById(R.id.auther_line).setVisibility(View.GONE);
        dialogView.findViewById(R.id.auther_note).setVisibility(View.GONE);

        dialogView.findViewById(R.id.copy_line).setVisibility(View.GONE);
        dialogView.findViewById(R.id.copy_reply).setVisibility(View.GONE);

        TextView replyTop = (TextView) dialogView.findViewById(R.id.reply_comment);
        replyTop.setText(R.string.label_del);

        TextView replyBest = (TextView) dialogView.findViewById(R.id.read_note);
        replyBest.setText(R.string.label_del_reply);
        // The second branch calls contains on flags, so there the reply's status must not be null.
        String flags = ((ForumReply2) activity.displayList.get(position)).getStatus();
        // All values go into the activity's single pageChangeListener, so each menu opening
        // overwrites whatever the previous one set.
        activity.pageChangeListener.setLabelId(
                ((ForumReply2) activity.displayList.get(position)).getId());
        activity.pageChangeListener.setStatus(flags);
        activity.pageChangeListener.setManager(false);
        activity.pageChangeListener.setDialog(dialog);

        // The username, after AppUtils.ensureHuaLiaoSuffix, is compared with the post's jid: the
        // post's author gets delReply false, and anyone else gets true.
        if (AppUtils.ensureHuaLiaoSuffix(this.activity.username).equals(
                activity.currentPost.getJid())) {
            activity.pageChangeListener.setDelReply(false);
        } else {
            activity.pageChangeListener.setDelReply(true);
        }
        replyTop.setOnClickListener(activity.pageChangeListener);
        replyBest.setOnClickListener(activity.pageChangeListener);

        // The item at position 0 on page 1 gets only the delete entry; every other item gets only
        // the delete-reply entry.
        if (activity.messagePage == 1 && position == 0) {
            replyTop.setVisibility(View.VISIBLE);
            replyBest.setVisibility(View.GONE);

            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            replyTop.setVisibility(View.GONE);
            replyBest.setVisibility(View.VISIBLE);

            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // A status holding "5" or "8" makes a toast replace the menu; for example, "58" shows
            // label_reply_del, and the dialog is built but never shown.
            if (flags.contains("5") || flags.contains("8"))
                AppUtils.showToast((Context) this.activity, R.string.label_reply_del);
            else
                dialog.show();
        }
    }
}
