package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for cancel button click on the confirm dialog for reply submission.
 * @see NoteReadActivity
 */
final class NoteReadStopClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadStopClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	@Override
	public final void onClick(View v)
	{
		// Only closes the confirm dialog. Pending submissions and the submit button are left as
		// they are.
		activity.opposeDialog.cancel();
	}

}
