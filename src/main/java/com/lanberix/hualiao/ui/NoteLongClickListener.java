/*
 * Long-pressing a row opens a cancelable confirmation dialog from the close_chat_dialog layout;
 * the confirm button gets DeleteConfirmListener with the pressed position and the cancel button
 * gets CancelDialogListener, both holding the same dialog so either can close it.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class NoteLongClickListener
implements android.widget.AdapterView.OnItemLongClickListener
{

	final AddAttachActivity activity;
	
	NoteLongClickListener(AddAttachActivity activity)
	{
		this.activity = activity;
	}
	
	public final boolean onItemLongClick(AdapterView parent, View view, int index, long l)
	{
		final Dialog thirdLevel = new Dialog(activity, R.style.theme_dialog_alert);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.close_chat_dialog, null);
		View confirmButton = dialogView.findViewById(R.id.confirm_button);
		View cancelButton = dialogView.findViewById(R.id.cancel_button);
		confirmButton.setOnClickListener(new DeleteConfirmListener(this, index, thirdLevel));
		cancelButton.setOnClickListener(new CancelDialogListener(this, thirdLevel));
		thirdLevel.setContentView(dialogView);
		thirdLevel.setCancelable(true);
		thirdLevel.show();
		
		// Returning true consumes the long press so no item click follows it.
		return true;
	}

}
