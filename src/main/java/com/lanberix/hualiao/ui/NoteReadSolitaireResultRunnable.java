package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.R;

/**
 * Runnable for message reading activity's operation on solitaire.
 * @see NoteReadActivity
 */
final class NoteReadSolitaireResultRunnable implements Runnable
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	private final int resultCode;
	
	/**
	 * Construct a new runnable. 
	 * @param context NoteReadActivity reference.
	 * @param code Operation result code.
	 */
	NoteReadSolitaireResultRunnable(NoteReadActivity context,int code)
	{
		activity = context;
		resultCode = code;
	}

	/**
	 * Implementation to response to the operation of solitaire.
	 */
	@Override
	public final void run()
	{
		// Only code 1 counts as success. Every other value, including 0, shows the failure toast.
		if(resultCode == 1)
		{
			activity.showToast(R.string.solitaire_success);
			activity.finish();
		}
		else
		{
			activity.showToast(R.string.solitaire_failed);
		}
	}

}
