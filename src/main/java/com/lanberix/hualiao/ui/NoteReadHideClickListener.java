package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for cancel button click on refresh dialog.
 * @see NoteReadActivity
 */
final class NoteReadHideClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadHideClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	@Override
	public final void onClick(View v)
	{
		// Closes the refresh dialog and leaves strokes and canvas untouched.
		activity.deleteDialog.dismiss();
	}
}
