package com.lanberix.hualiao.ui;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanberix.hualiao.mode.BrushConfig;

/**
 * Listener for do refresh button click on refresh dialog.
 * @see NoteReadActivity
 */
final class NoteReadRefreshClickListener implements OnClickListener
{
	/**
	 * Activity reference.
	 */
	final NoteReadActivity activity;
	
	/**
	 * Construct a new click listener.
	 * @param context NoteReadActivity reference.
	 */
	NoteReadRefreshClickListener(NoteReadActivity context)
	{
		activity = context;
	}
	
	/**
	 * Clear all strokes in the draw and reset the canvas.
	 */
	@Override
	public final void onClick(View v)
	{
		// Strokes are cleared before the canvas is rebuilt, so the new view starts empty.
		BrushConfig.getInstance().clearStrokes();
		activity.deleteDialog.dismiss();
		activity.paintView = null;
		// The old view is removed first so the container holds only the new canvas.
		activity.writeContainer.removeAllViews();
		activity.paintView = new PaintView(activity,activity.canvasWidth,activity.canvasHeight,activity.drawPaint,activity.paintSound);
        activity.paintView.recordColor(Color.BLACK);
        activity.paintView.setBackgroundColor(Color.TRANSPARENT);
        activity.writeContainer.addView(activity.paintView);
        // setBackgroundColor has already installed a background drawable, so there is one here to
        // set the alpha on.
        activity.paintView.getBackground().setAlpha(150);
        activity.paintView.recordScale(activity.canvasWidth,activity.canvasHeight);
        // In erase mode the fresh canvas is also filled with transparent.
        if(activity.pageSwitched)
    	{
        	activity.paintView.clearAll(Color.TRANSPARENT);
    	}
     	activity.paintView.requestFocus();
     	activity.paintView.setFocusable(true);
	}

}
