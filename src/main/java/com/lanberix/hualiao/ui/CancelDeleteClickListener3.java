/*
 * Closes the delete-friend confirmation dialog without removing anything. The dialog is reached
 * through the long-click listener's MessageList, which stores it in tipDialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.View.OnClickListener;

//取消删除好友
final class CancelDeleteClickListener3 implements OnClickListener {
	final ItemLongClickListener2 longClickListener;

	CancelDeleteClickListener3(final ItemLongClickListener2 longClickListener) {
		this.longClickListener = longClickListener;
	}

	@Override
	public final void onClick(final View v) {
		longClickListener.messageList.tipDialog.dismiss();
	}
}
