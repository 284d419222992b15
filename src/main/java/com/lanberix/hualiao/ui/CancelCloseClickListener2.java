/*
 * Closes the close-chat confirmation without removing anything, by dismissing the dialog stored on
 * the outer listener's activity.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CancelCloseClickListener2 implements View.OnClickListener {
	final CloseChatLongClickListener outer;

	CancelCloseClickListener2(CloseChatLongClickListener closeChatLongClickListener) {
		outer = closeChatLongClickListener;
	}

	public final void onClick(View view) {
		outer.activity.dialog.dismiss();
	}
}
