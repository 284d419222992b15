/*
 * Builds the comment context menu for a manager. It loads the activity's shared pageChangeListener
 * with the reply's id and status, a manager flag of true, and this dialog, then wires all five
 * entries to it. The first item on page 1 gets top, best, lock and delete entries, and the first
 * three show their undo labels when the status holds the matching digit. Every other item gets
 * only the delete-reply entry, or a toast in place of the dialog when the reply is flagged as
 * deleted.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.model.ForumReply2;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class ManagerCommentMenuClickListener implements View.OnClickListener {
    final ForumActivity activity;
    private final int position;

    ManagerCommentMenuClickListener(ForumActivity activity, int pos) {
        this.activity = activity;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(this.activity, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.comment_context_menu, null);

        TextView replyTop = (TextView) dialogView.findViewById(R.id.reply_comment);
        TextView replyBest = (TextView) dialogView.findViewById(R.id.read_note);
        TextView replyLock = (TextView) dialogView.findViewById(R.id.auther_note);
        TextView replyDel = (TextView) dialogView.findViewById(R.id.copy_reply);

        // The manager entry and its divider are shown up front; the first-item branch hides them
        // again.
        ImageView managerLine = (ImageView) dialogView.findViewById(R.id.manager_operate_line);
        managerLine.setVisibility(View.VISIBLE);
        TextView replyManager = (TextView) dialogView.findViewById(R.id.manager_operate);
        replyManager.setVisibility(View.VISIBLE);
        replyManager.setText(R.string.label_del_reply);

        // flags may be null; the second branch checks for null before calling contains.
        String flags = ((ForumReply2) activity.displayList.get(position)).getStatus();
        // This writes to the same pageChangeListener the non-manager menu uses, so these values
        // replace whatever an earlier menu left there.
        activity.pageChangeListener.setLabelId(
                ((ForumReply2) activity.displayList.get(position)).getId());
        activity.pageChangeListener.setStatus(flags);
        activity.pageChangeListener.setManager(true);
        activity.pageChangeListener.setDialog(dialog);
        replyTop.setOnClickListener(activity.pageChangeListener);
        replyBest.setOnClickListener(activity.pageChangeListener);
        replyLock.setOnClickListener(activity.pageChangeListener);
        replyDel.setOnClickListener(activity.pageChangeListener);
        replyManager.setOnClickListener(activity.pageChangeListener);

        if (activity.messagePage == 1 && position == 0) {
            if (AppUtils.isBlank(flags)) {
                replyTop.setText(R.string.label_top);
                replyBest.setText(R.string.label_best);
                replyLock.setText(R.string.label_lock);
            } else {
                // Each digit is checked on its own: status "12" gives label_no_top and
                // label_no_best but keeps label_lock.
                if (flags.contains("1"))
                    replyTop.setText(R.string.label_no_top);
                else
                    replyTop.setText(R.string.label_top);

                if (flags.contains("2"))
                    replyBest.setText(R.string.label_no_best);
                else
                    replyBest.setText(R.string.label_best);

                if (flags.contains("3"))
                    replyLock.setText(R.string.label_no_lock);
                else
                    replyLock.setText(R.string.label_lock);
            }

            // The delete entry keeps one label whatever the status holds.
            replyDel.setText(R.string.label_del);

            replyTop.setVisibility(View.VISIBLE);
            replyBest.setVisibility(View.VISIBLE);
            replyLock.setVisibility(View.VISIBLE);
            replyDel.setVisibility(View.VISIBLE);

            // This item shows four entries and hides the manager entry and divider made visible
            // above.
            managerLine.setVisibility(View.GONE);
            replyManager.setVisibility(View.GONE);

            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            // The other four entries, the manager divider and three more divider lines are hidden,
            // leaving only the manager entry labeled delete-reply.
            replyTop.setVisibility(View.GONE);
            dialogView.findViewById(R.id.register_line).setVisibility(View.GONE);

            replyBest.setVisibility(View.GONE);
            dialogView.findViewById(R.id.auther_line).setVisibility(View.GONE);

            replyLock.setVisibility(View.GONE);
            dialogView.findViewById(R.id.copy_line).setVisibility(View.GONE);

            replyDel.setVisibility(View.GONE);
            managerLine.setVisibility(View.GONE);
            replyManager.setVisibility(View.VISIBLE);

            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // For example, status "5" or "28" holds a delete digit, so only the label_reply_del
            // toast appears; a null status shows the dialog.
            if (flags != null && (flags.contains("5") || flags.contains("8")))
                AppUtils.showToast((Context) this.activity, R.string.label_reply_del);
            else
                dialog.show();
        }
    }
}
