/*
 * A long press builds a confirmation dialog, stores it in MessageList.tipDialog, and wires its
 * confirm and cancel buttons to the delete and cancel listeners. The delete listener receives the
 * pressed position.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.lanberix.hualiao.R;

/**
 * 
 * 删除好友提示对话框
 * 
 */
final class ItemLongClickListener2 implements OnItemLongClickListener {
	final MessageList messageList;

	ItemLongClickListener2(final MessageList messageList) {
		this.messageList = messageList;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// A new dialog is built on each long press and replaces the stored reference. Both
			// button listeners close whatever tipDialog holds at the time of the tap.
			messageList.tipDialog = new Dialog(messageList,
					R.style.theme_dialog_alert);
			View contentView = LayoutInflater.from(messageList).inflate(
					R.layout.close_chat_dialog, null);

			View confirmButton = contentView.findViewById(R.id.confirm_button);
			View cancelButton = contentView.findViewById(R.id.cancel_button);

			confirmButton.setOnClickListener(new ConfirmDeleteClickListener3(this, position));

			cancelButton.setOnClickListener(new CancelDeleteClickListener3(this));

			messageList.tipDialog.setContentView(contentView);
			messageList.tipDialog.setCancelable(true);
			messageList.tipDialog.show();
			// Returning true consumes the long press, so the list does not also deliver a normal
			// item click.
			return true;
		}
	}
