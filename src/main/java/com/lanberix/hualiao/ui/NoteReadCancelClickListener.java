package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for cancel button click when activity tries to stop reading message.
 * @see NoteReadActivity
 */
final class NoteReadCancelClickListener implements OnClickListener
{

	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context The NoteReadActivity reference.
	 */
	NoteReadCancelClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	@Override
	public final void onClick(View v)
	{
		// Only closes the exit dialog. The activity keeps running.
		activity.exitDrawDialog.cancel();
	}

}
