package com.lanberix.hualiao.ui;

import android.view.View;

/*
 * Closes the activity when the confirm button is clicked.
 */
final class ChangeInfoClickListener implements View.OnClickListener {
	
	/* * The activity.
	 */
	final ChangeInfoActivity activity;
	
	/**Instantiates a new change info click listener.
	 * @param activity 
	 */
	ChangeInfoClickListener(ChangeInfoActivity activity){
		this.activity = activity;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Only the confirm button closes the activity. Clicks from any other view using this
		// listener are ignored.
		if (v == activity.confirmButton) {
			activity.finish();
		}
	}
}
