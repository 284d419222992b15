/*
 * Dismisses the close-chat dialog held in the activity's errorDialog field, leaving the chat list
 * unchanged.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CancelCloseClickListener implements View.OnClickListener {
	final ChatCloseLongClickListener outer;

	CancelCloseClickListener(ChatCloseLongClickListener outer) {
		this.outer = outer;
	}

	public final void onClick(View view) {
		this.outer.activity.errorDialog.dismiss();
	}
}
