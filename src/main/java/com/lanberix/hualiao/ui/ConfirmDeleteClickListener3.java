/*
 * Removes the long-pressed entry from the contact adapter and then closes the confirmation dialog.
 * It uses the position captured when the long press built the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//确认删除好友
final class ConfirmDeleteClickListener3 implements OnClickListener {
	final ItemLongClickListener2 longClickListener;
	/**
	 * This is the index into MessageList.contactAdapter, fixed at the moment the dialog was
	 * created.
	 */
	private final int position;
	
	ConfirmDeleteClickListener3(final ItemLongClickListener2 longClickListener, final int position) {
		this.longClickListener = longClickListener;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		longClickListener.messageList.contactAdapter.removeItem(position);
		longClickListener.messageList.tipDialog.dismiss();
	}
}
