package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanberix.hualiao.utils.AppUtils;

/**
 * Listener that closes the send dialog and clears the snapshot from the canvas.
 * @see NoteReadActivity
 */
final class NoteReadDialogClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	private final View view;
	
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 * @param canvasRef Canvas on which the snapshot captured.
	 */
	NoteReadDialogClickListener(NoteReadActivity context,View canvasRef)
	{
		activity = context;
		view = canvasRef;
	}

	/**
	 * Reset the submit button state and remove the snapshot.
	 */
	@Override
	public final void onClick(View v) 
	{
		// Submit is enabled again so the user can send another reply.
		activity.ffOrCameraTab.setEnabled(true);
    	activity.shareDialog.dismiss();
    	// The background is detached before the snapshot is recycled, so the view no longer draws
    	// that bitmap.
    	view.setBackgroundDrawable(null);
    	AppUtils.recycleBitmap(activity.screenBitmap);
	}
}
