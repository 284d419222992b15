package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.lanberix.hualiao.R;

/**
 * Listener for long click on items in the contact list to delete.
 * @see #onItemLongClick(AdapterView, View, int, long)
 */
final class NotePageItemLongClickListener implements OnItemLongClickListener
{
	/**
	 * Page reference.
	 */
	final NotePage page;
	
	/**
	 * Construct a new long click listener.
	 * @param pageRef The page that contains the contact list.
	 */
	NotePageItemLongClickListener(NotePage pageRef)
	{
		page = pageRef;
	}
	
	/**
	 * Pop up message to allow user make a choice if he really wants to delete this contact.
	 * @return Always true.
	 */
	@Override
	public final boolean onItemLongClick(AdapterView parent, View v,
			int position, long id)
	{
		// Each long click creates a new dialog in page.tipDialog. The confirm and cancel listeners
		// dismiss whatever page.tipDialog holds when they are clicked.
		page.tipDialog = new Dialog(page,R.style.theme_dialog_alert);
    	LayoutInflater inflater = LayoutInflater.from(page);
    	View view = inflater.inflate(R.layout.close_chat_dialog,null);
    	View confirmButton = view.findViewById(R.id.confirm_button);
        View cancelButton = view.findViewById(R.id.cancel_button);
        // The row index is captured here and is not read again when confirm is pressed.
        confirmButton.setOnClickListener(new DeleteConfirmClickListener4(this, position));
    	cancelButton.setOnClickListener(new CancelDialogClickListener(this));
        page.tipDialog.setContentView(view);
	    page.tipDialog.setCancelable(true);
	    page.tipDialog.show();
		// Returning true consumes the long click, so the item click listener does not also run.
		return true;
	}

}
