/*
 * Closes the confirmation dialog held by the activity of the owning long-click listener.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissOwnerListener implements View.OnClickListener {
	
	final AboutLongClickListener owner;
	
	DismissOwnerListener(AboutLongClickListener s) {
		owner = s;
	}
	
	public final void onClick(View v) {
		owner.activity.confirmDialog.dismiss();
	}
}
