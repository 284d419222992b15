package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for confirm button click when user tries to quit viewing activity.
 * @see NoteReadActivity
 */
final class NoteReadBackClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadBackClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	@Override
	public final void onClick(View v)
	{
		// The dialog is dismissed before back handling runs, so it is not left showing.
		activity.noteFailDialog.dismiss();
		activity.onBackPressed();
	}

}
