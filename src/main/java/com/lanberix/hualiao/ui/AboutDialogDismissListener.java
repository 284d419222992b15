/*
 * Click handler that closes the activity's contact popup, turning off its focusability before
 * dismissing it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AboutDialogDismissListener implements android.view.View.OnClickListener
{

	final AboutActivity activity;

	AboutDialogDismissListener(AboutActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.contactPopup.setFocusable(false);
		activity.contactPopup.dismiss();
	}
}
