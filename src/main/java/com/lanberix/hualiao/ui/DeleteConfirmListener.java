/*
 * Confirm-button handler for the delete dialog: removes the row at the position captured when the
 * dialog opened from the contact adapter, then dismisses the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class DeleteConfirmListener 
implements android.view.View.OnClickListener
{

	final NoteLongClickListener parentListener;
	private final int position;
	private final Dialog dialog;
	
	DeleteConfirmListener(NoteLongClickListener parentListener, int index, Dialog dialog1)
	{
		this.parentListener = parentListener;
		position = index;
		dialog = dialog1;
	}
	
	public final void onClick(View view)
	{
		parentListener.activity.contactAdapter.removeItem(position);
		dialog.dismiss();
	}

}
