/*
 * Cancels a long-press delete by closing the dialog in activity.dialog and leaves the list
 * unchanged.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
    final CommentLongClickListener outer;

	DeleteCancelListener(CommentLongClickListener outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View view) {
		outer.activity.dialog.dismiss();
	}
}
