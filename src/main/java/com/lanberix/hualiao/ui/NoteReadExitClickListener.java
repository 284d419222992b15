package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for confirm button click when activity tries to stop reading message.
 * @see NoteReadActivity
 */
final class NoteReadExitClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context The NoteReadActivity reference.
	 */
	NoteReadExitClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	@Override
	public final void onClick(View v)
	{
		// The dialog is cancelled before the activity finishes, so it is not left attached to a
		// closing window.
		activity.exitDrawDialog.cancel();
		activity.finish();
	}
	
}
