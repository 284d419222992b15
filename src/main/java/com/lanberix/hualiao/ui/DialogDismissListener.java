/*
 * Closes the SD-card error dialog; once it is closed, SdCardStatusReceiver's isShowing check lets
 * a later error open a new one.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final NoteCommentActivity activity;

	DialogDismissListener(NoteCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.sdCardErrorDialog.dismiss();
	}
}
