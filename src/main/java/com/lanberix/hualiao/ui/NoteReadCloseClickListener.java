package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for cancel button click on the confirm dialog for the drawing of draw reply submission.
 * @see NoteReadActivity
 */
final class NoteReadCloseClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadCloseClickListener(NoteReadActivity context)
	{
	    activity = context;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Only closes the dialog. The drawing and the activity stay as they are.
		activity.submitDialog.dismiss();
	}

}
