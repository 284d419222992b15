package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * Runnable for message reading activity's UI refreshing.
 * @see NoteReadActivity
 */
final class NoteReadRefreshRunnable implements Runnable
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new runnable.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadRefreshRunnable(NoteReadActivity context)
	{
		activity = context;
	}

	@Override
	public final void run()
	{
		// Sets the same texts as NoteReadUpdateRunnable, but hides loading instead of the progress
		// dialog and does not open the note.
		activity.dismissProgress();
		activity.authorText.setText(activity.nickname);
		activity.titleText.setText(activity.headline);
		activity.createTimeText.setText(AppUtils.formatRelativeTime(activity.createTime));
		activity.supportButton.setText(String.valueOf(activity.praise));
		activity.opposeButton.setText(String.valueOf(activity.stampNum));
		activity.collectButton.setText(String.valueOf(activity.readNum));
		String comments = new StringBuilder(String.valueOf(activity.getString(R.string.comment))).append("(").append(activity.commentNum).append(")").toString();
		activity.commentText.setText(comments);
	}

}
