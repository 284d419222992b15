/*
 * Cancel button of the share dialog: closes the dialog, clears the preview view's background and
 * recycles the shared bitmap.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.utils.AppUtils;

final class ShareCancelClickListener implements View.OnClickListener {

	ShareCancelClickListener(NoteWriteActivity act, View v) {
		this.activity = act;
		this.view = v;
	}

	final NoteWriteActivity activity;
	private final View view;

	@Override
	public final void onClick(View v) {
		activity.shareDialog.dismiss();
		// The background is cleared before AppUtils.recycleBitmap is called on the shared bitmap.
		view.setBackgroundDrawable(null);
		AppUtils.recycleBitmap(activity.sharedBitmap);
	}
}
