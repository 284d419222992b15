package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * Runnable for message reading activity's UI updating.
 * @see NoteReadActivity
 */
final class NoteReadUpdateRunnable implements Runnable
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new runnable.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadUpdateRunnable(NoteReadActivity context)
	{
		activity = context;
	}

	@Override
	public final void run()
	{
		// This method touches views, so it must run on the UI thread.
		activity.progressDialog.dismiss();
		activity.authorText.setText(activity.nickname);
		activity.titleText.setText(activity.headline);
		activity.createTimeText.setText(AppUtils.formatRelativeTime(activity.createTime));
		activity.supportButton.setText(String.valueOf(activity.praise));
		activity.opposeButton.setText(String.valueOf(activity.stampNum));
		activity.collectButton.setText(String.valueOf(activity.readNum));
		// Label is the comment string followed by the count in brackets; for example, count 5
		// gives "(5)" appended to it.
		String comments = new StringBuilder(String.valueOf(activity.getString(R.string.comment))).append("(").append(activity.commentNum).append(")").toString();
		activity.commentText.setText(comments);
		// Unlike NoteReadRefreshRunnable, this closes progressDialog and then opens the note.
		activity.openNote();
	}

}
