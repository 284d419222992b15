package com.lanberix.hualiao.ui;

import android.view.View;

/*Used to close the dialog.
 */
final class CollectDismissClickListener implements View.OnClickListener {
	
	/** The activity. */
	final CollectActivity activity;
	
	/**
	 * Constructor of CollectDismissClickListener
	 * @param activity 
	 */
	CollectDismissClickListener(CollectActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Closes the activity's shared dialog. That dialog must be set before this listener can
		// run.
		activity.dialog.dismiss();
	}
}
