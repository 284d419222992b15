package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for cancel button click on dialogs that close contacts.
 * @see NotePage
 */
final class CancelDialogClickListener implements OnClickListener
{
	
	/**
	 * Parent listener.
	 */
	final NotePageItemLongClickListener parent;
	
	/**
	 * Construct a new click listener.
	 * @param listenerRef The parent listener that toggles the dialog.
	 */
	CancelDialogClickListener(NotePageItemLongClickListener listenerRef)
	{
		parent = listenerRef;
	}

	@Override
	public final void onClick(View v)
	{
		// Closes the current page.tipDialog, which is the dialog created by the most recent long
		// click.
		parent.page.tipDialog.dismiss();
	}

}
