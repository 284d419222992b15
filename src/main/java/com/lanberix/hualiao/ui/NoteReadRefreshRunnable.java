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
		// dialog and skips refreshCounters.
		activity.hideLoading();
		activity.authorText.setText(activity.authorName);
		activity.contentText.setText(activity.content);
		activity.timeText.setText(AppUtils.formatRelativeTime(activity.timeMillis));
		activity.yesVoteText.setText(String.valueOf(activity.yesVotes));
		activity.noVoteText.setText(String.valueOf(activity.noVotes));
		activity.abstainVoteText.setText(String.valueOf(activity.abstainVotes));
		String comments = new StringBuilder(String.valueOf(activity.getString(R.string.comment))).append("(").append(activity.commentCount).append(")").toString();
		activity.commentTab.setText(comments);
	}

}
