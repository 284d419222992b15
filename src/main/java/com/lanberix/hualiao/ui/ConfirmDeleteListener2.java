/*
 * Confirms a long-press delete by removing the captured position from the activity's
 * contactAdapter and then closing the dialog that CommentLongClickListener stored in
 * activity.dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ConfirmDeleteListener2 implements View.OnClickListener {
    final CommentLongClickListener outer;
	private final int position;

	ConfirmDeleteListener2(CommentLongClickListener outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		outer.activity.contactAdapter.removeItem(position);
		outer.activity.dialog.dismiss();
	}
}
