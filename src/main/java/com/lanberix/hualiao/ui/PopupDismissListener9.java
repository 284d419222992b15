package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow.OnDismissListener;

/**
 * Listener for dismiss of contact menu.
 * @see NotePage
 */
final class PopupDismissListener9 implements OnDismissListener
{
	/**
	 * Page of that contact menu.
	 */
	final NotePage page;
	
	/**
	 * Construct a new dismiss listener.
	 * @param pageRef The owner of the contact menu.
	 */
	PopupDismissListener9(NotePage pageRef)
	{
		page = pageRef;
	}
	
	@Override
	public final void onDismiss()
	{
		// The SMS button is shown again whenever the contact menu closes, whatever closed it.
		page.smsButton.setVisibility(View.VISIBLE);
	}

}
