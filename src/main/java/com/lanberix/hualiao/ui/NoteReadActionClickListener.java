package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for the confirm button of the next-page dialog on the note read activity.
 * @see NoteReadActivity#goNextPage()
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
	 * Go to the next page.
	 */
	@Override
	public final void onClick(View v)
	{
		// No state is kept here. Every click calls goNextPage again.
		activity.goNextPage();
	}

}
