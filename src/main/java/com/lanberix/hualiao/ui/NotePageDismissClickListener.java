package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for dismiss button click on the error dialog. Simply do the dismissing.
 * @see NotePage
 */
final class NotePageDismissClickListener implements OnClickListener
{
	/**
	 * Page of the dialog.
	 */
	final NotePage page;
	
	/**
	 * Construct a new click listener.
	 * @param pageRef The page that owns the dialog.
	 */
	NotePageDismissClickListener(NotePage pageRef)
	{
		page = pageRef;
	}

	@Override
	public final void onClick(View v)
	{
		// Once the dialog is dismissed, the next storage error broadcast can show a dialog again,
		// because the receiver only checks isShowing.
		page.errorDialog.dismiss();
	}

}
