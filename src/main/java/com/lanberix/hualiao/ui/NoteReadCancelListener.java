package com.lanberix.hualiao.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.lanberix.hualiao.utils.AppUtils;

/**
 * Listener for cancellation on confirming canvas snapshot for submission.
 * @see NoteReadActivity
 */
final class NoteReadCancelListener implements OnCancelListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new cancel listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadCancelListener(NoteReadActivity context)
	{
		activity = context;
	}

	/**
	 * Reset the submit button state and recycle snapshot resources.
	 */
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// Runs when the dialog is cancelled. Submit is enabled again and the snapshot recycled,
		// but the canvas background is left as it is.
		activity.ffOrCameraTab.setEnabled(true);
    	AppUtils.recycleBitmap(activity.screenBitmap);
	}

}
