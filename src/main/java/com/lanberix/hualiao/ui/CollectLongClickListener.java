/*
 * A long press opens a cancelable confirm dialog built from close_chat_dialog. Confirm passes the
 * position and the dialog to CollectDeleteClickListener, which removes that position from
 * activity.contactAdapter and dismisses the dialog. Cancel only dismisses it.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

/** Intent to be removed a collect item.
 */
final class CollectLongClickListener implements AdapterView.OnItemLongClickListener {
	
	/** The activity. */
	final CollectActivity activity;
	
	/**
	 * Constructor of CollectLongClickListener.
	 * @param activity 
	 */
	CollectLongClickListener(CollectActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			final int position, long arg3) {
		// The dialog stays local and is passed to both button listeners, so each can dismiss it
		// without an activity field.
		final Dialog dialog = new Dialog(activity, R.style.theme_dialog_alert);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View view2 = inflater.inflate(R.layout.close_chat_dialog, null);
        View confirm = view2.findViewById(R.id.confirm_button);//delete chat button
        View cancel = view2.findViewById(R.id.cancel_button);//cancel button
        confirm.setOnClickListener(new CollectDeleteClickListener(this, position, dialog));
        cancel.setOnClickListener(new CollectCancelClickListener(this, dialog));
        dialog.setContentView(view2);
        // Back or an outside tap closes the dialog without deleting anything.
        dialog.setCancelable(true);
        dialog.show();
		// Returning true consumes the long press.
		return true;
	}
}
