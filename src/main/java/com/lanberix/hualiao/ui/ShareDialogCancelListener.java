/*
 * Releases the shared screenshot bitmap when the share dialog is cancelled by back key or touch
 * outside, which the two buttons do not cover.
 */
package com.lanberix.hualiao.ui;

import android.content.DialogInterface;

import com.lanberix.hualiao.utils.AppUtils;

final class ShareDialogCancelListener implements DialogInterface.OnCancelListener {

	ShareDialogCancelListener(NoteWriteActivity act) {
		this.activity = act;
	}

	final NoteWriteActivity activity;

	@Override
	public final void onCancel(DialogInterface dialog) {
		AppUtils.recycleBitmap(activity.sharedBitmap);
	}

}
