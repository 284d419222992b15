/*
 * Shows a cancelable confirm dialog when a list item is long pressed, and stores that dialog in
 * the activity's confirmDialog field. The confirm button gets an OptionClickListener that carries
 * the pressed position, and the cancel button gets a DismissOwnerListener; both are given this
 * listener.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

/*
 * Shows a confirm dialog when an item is long clicked.
 */
final class AboutLongClickListener implements AdapterView.OnItemLongClickListener {
	
	/**
	 * The activity.
	 */
	final AboutActivity activity;
	
	/**
	 * Instantiates a new about long click listener.
	 * @param activity 
	 */
	AboutLongClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, final long id) {
		// The dialog is kept on the activity, replacing any earlier one, so code holding the
		// activity can reach the dialog that is currently open.
		activity.confirmDialog = new Dialog(activity,R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view2 = inflater.inflate(R.layout.close_chat_dialog, null);
		View confirm = view2.findViewById(R.id.confirm_button);
		View cancel = view2.findViewById(R.id.cancel_button);

		// The position is fixed here, when the dialog opens, and is handed to the confirm
		// listener.
		confirm.setOnClickListener(new OptionClickListener(this, position));

		cancel.setOnClickListener(new DismissOwnerListener(this));
		activity.confirmDialog.setContentView(view2);
		
		activity.confirmDialog.setCancelable(true);
		activity.confirmDialog.show();

		// Returning true consumes the long press.
		return true;
	}
}
