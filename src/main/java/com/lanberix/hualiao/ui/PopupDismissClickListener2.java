package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for contact menu cancel button click.
 * @see NotePage
 */
final class PopupDismissClickListener2 implements OnClickListener
{
	/**
	 * The page that contains the contact menu.
	 */
	final NotePage page;
	
	/**
	 * Construct a new click listener.
	 * @param pageRef The contact menu belongs to.
	 */
	PopupDismissClickListener2(NotePage pageRef)
	{
		page = pageRef;
	}

	@Override
	public final void onClick(View v)
	{
		// Focus is cleared on the popup before it is closed.
		page.contactPopup.setFocusable(false);
		page.contactPopup.dismiss();
	}

}
