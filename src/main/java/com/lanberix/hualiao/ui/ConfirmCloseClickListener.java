/*
 * Removes the chat row at the position captured when the long press opened the dialog, then
 * dismisses the dialog stored in the activity's errorDialog field.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ConfirmCloseClickListener implements View.OnClickListener {
	final ChatCloseLongClickListener outer;

	private final int position;

	ConfirmCloseClickListener(ChatCloseLongClickListener outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public final void onClick(View view) {
		this.outer.activity.adapter
				.removeItem(position);
		this.outer.activity.errorDialog.dismiss();
	}
}
