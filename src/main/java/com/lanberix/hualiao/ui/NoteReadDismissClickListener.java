package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for dismiss button click on message read tips.
 * @see NoteReadActivity
 */
final class NoteReadDismissClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadDismissClickListener(NoteReadActivity context)
	{
		activity = context;
	}

	@Override
	public final void onClick(View v)
	{
		// Closing hideDialog lets NoteReadReceiver show a new one, since it only shows a dialog
		// when none is showing.
		activity.sdcardErrorDialog.dismiss();
	}

}
