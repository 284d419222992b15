/*
 * Confirms closing a chat: it removes the row at the captured position from the activity's contact
 * adapter, then dismisses the confirmation dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ConfirmCloseClickListener2 implements View.OnClickListener {
	final CloseChatLongClickListener outer;
	private final int position;

	ConfirmCloseClickListener2(CloseChatLongClickListener closeChatLongClickListener, int position) {
		this.outer = closeChatLongClickListener;
		this.position = position;
	}

	public final void onClick(View view) {
		outer.activity.contactAdapter.removeItem(position);
		outer.activity.dialog.dismiss();
	}
}
