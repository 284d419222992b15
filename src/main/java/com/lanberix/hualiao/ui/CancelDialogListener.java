/*
 * Cancel-button handler for the delete dialog built by NoteLongClickListener; it only dismisses
 * that dialog and changes nothing else.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener
implements android.view.View.OnClickListener
{

	final NoteLongClickListener parentListener;
	private final Dialog dialog;
	
	CancelDialogListener(NoteLongClickListener parentListener, Dialog dialog1)
	{
		this.parentListener = parentListener;
		dialog = dialog1;
	}
	
	public final void onClick(View view)
	{
		dialog.dismiss();
	}

}
