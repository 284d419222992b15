package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Listener for delete confirm button click,
 * remove the corresponding contact in the conversation.
 */
final class DeleteConfirmClickListener4 implements OnClickListener
{
	/**
	 * Row index captured when the delete dialog was opened.
	 */
	private final int position;
	
	/**
	 * Parent listener.
	 */
	final NotePageItemLongClickListener parent;
	
	/**
	 * Construct a new confirm button click listener.
	 * @param listenerRef The parent listener that toggles the dialog.
	 * @param pos The position of the contact to be deleted.
	 */
	DeleteConfirmClickListener4(NotePageItemLongClickListener listenerRef,int pos)
	{
		parent = listenerRef;
		position = pos;
	}

	@Override
	public final void onClick(View v)
	{
		// Removes the contact at the captured index, then closes the dialog.
		parent.page.contactAdapter.removeItem(position);
		parent.page.tipDialog.dismiss();
	}

}
