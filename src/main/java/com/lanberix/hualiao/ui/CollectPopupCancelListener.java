package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * This listener is used to get dismiss the popup windows.
 */
final class CollectPopupCancelListener implements View.OnClickListener {
	
	/**
	 * The activity.
	 */
	final CollectActivity activity;
	
	/**
	 * Instantiates a new collect popup cancel listener.
	 * @param activity 
	 */
	CollectPopupCancelListener(CollectActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Focus is turned off before the popup is dismissed.
		activity.popupWindow.setFocusable(false);
		activity.popupWindow.dismiss();
	}
}
