package com.lanberix.hualiao.ui;

/**
 * Runnable for message reading activity's UI's controls' refreshing.
 * @see NoteReadActivity
 */
final class NoteReadDoneRunnable implements Runnable
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new runnable.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadDoneRunnable(NoteReadActivity context)
	{
		activity =context;
	}

	@Override
	public final void run()
	{
		// Closes the progress dialog and refreshes the counters without rewriting any texts.
		activity.progressDialog.dismiss();
		activity.openNote();
	}

}
