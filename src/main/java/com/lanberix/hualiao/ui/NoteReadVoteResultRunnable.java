package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.R;

/**
 * Shows the result of a vote on the UI.
 */
final class NoteReadVoteResultRunnable implements Runnable
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	private final int resultCode;
	
	
	/**
	 * Construct a new runnable. 
	 * @param context NoteReadActivity reference.
	 * @param code Operation result code.
	 */
	NoteReadVoteResultRunnable(NoteReadActivity context,int code)
	{
		activity = context;
		resultCode = code;
	}
	
	/**
	 * Implementation of UI reaction to vote.
	 */
	@Override
	public final void run()
	{
		// Only code 1 counts as success. Every other code shows the failure toast.
		if(resultCode == 1)
		{
			if(activity.supported)
			{
				// The field itself is not incremented. For example, 7 stored votes display as 8
				// until the texts are set again.
				int vote = activity.praise + 1;
				activity.supportButton.setText(String.valueOf(vote));
			}
			else
			{
				int vote = activity.stampNum + 1;
				activity.opposeButton.setText(String.valueOf(vote));
			}
			activity.showToast(R.string.vote_success);
		}
		else
		{
			activity.showToast(R.string.vote_failed);
		}
	}

}
