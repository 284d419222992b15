package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import com.lanberix.hualiao.utils.AppUtils;

/**
 * Confirm button of the share dialog: clears the preview, closes the dialog and opens
 * ShareActivity on the saved screenshot, then recycles the shared bitmap.
 */
final class ShareConfirmClickListener implements View.OnClickListener {

	ShareConfirmClickListener(NoteWriteActivity act, View v, String pth) {
		this.activity = act;
		this.view = v;
		this.path = pth;
	}

	final NoteWriteActivity activity;
	private final View view;
	private final String path;

	@Override
	public final void onClick(View v) {
		view.setBackgroundDrawable(null);
		activity.shareDialog.dismiss();
		Intent intent = new Intent(activity.context, ShareActivity.class);
		// Example: path "/root" and screenshotName "x.png" give "/root/hualiao/screen/x.png", so
		// the screenshot must already be saved under that name.
		intent.putExtra("pic", path + "/hualiao/screen/" + activity.screenshotName);
		// "yes" is passed as text, not a boolean, so ShareActivity must read it as a string.
		intent.putExtra("full", "yes");
		activity.startActivity(intent);
		// Recycled only after ShareActivity is started; that activity receives the file path, not
		// the bitmap.
		AppUtils.recycleBitmap(activity.sharedBitmap);
	}
}
