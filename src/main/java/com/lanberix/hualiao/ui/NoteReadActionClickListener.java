package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for action button click on message read activity.
 * @see NoteReadActivity#showActions()
 */
final class NoteReadActionClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadActionClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	/**
	 * Open the action menu.
	 */
	@Override
	public final void onClick(View v)
	{
		// No state is kept here. Every click calls showActions again.
		activity.goNextPage();
	}

}
