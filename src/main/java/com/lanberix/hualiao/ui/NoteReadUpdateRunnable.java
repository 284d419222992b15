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
		activity.authorText.setText(activity.authorName);
		activity.contentText.setText(activity.content);
		activity.timeText.setText(AppUtils.formatRelativeTime(activity.timeMillis));
		activity.yesVoteText.setText(String.valueOf(activity.yesVotes));
		activity.noVoteText.setText(String.valueOf(activity.noVotes));
		activity.abstainVoteText.setText(String.valueOf(activity.abstainVotes));
		// Label is the comment string followed by the count in brackets; for example, count 5
		// gives "(5)" appended to it.
		String comments = new StringBuilder(String.valueOf(activity.getString(R.string.comment))).append("(").append(activity.commentCount).append(")").toString();
		activity.commentTab.setText(comments);
		// Unlike NoteReadRefreshRunnable, this closes progressDialog and also refreshes the
		// counters.
		activity.refreshCounters();
	}

}
