package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

/** the listener in order to cancel.
 */
final class CollectCancelClickListener implements View.OnClickListener {

	/* * The dialog.
	 */
	private final Dialog dialog;
	
	/**
	 * Instantiates a new collect contact cancel click listener.
	 * @param listener 
	 * @param dialog the dialog
	 */
	CollectCancelClickListener(CollectLongClickListener listener, Dialog dialog){
		this.listener = listener;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Only closes the dialog. Nothing is removed, and the stored listener is not used here.
		dialog.dismiss();
	}
	
	/* * The listener.
	 */
	final CollectLongClickListener listener;
}
