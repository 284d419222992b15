/*
 * Confirms the drawing history's share dialog: closes it, re-enables the camera button and opens
 * ShareActivity on the saved screenshot.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

/**
 * Confirms the share dialog of the drawing history: the saved screenshot goes to ShareActivity.
 */
final class ShareConfirmClickListener2 implements View.OnClickListener {
	final FriendHistoryActivity activity;
	private final View view;
	private final String path;

	ShareConfirmClickListener2(FriendHistoryActivity activity, View view, String path) {
		this.activity = activity;
		this.view = view;
		this.path = path;
	}

	@Override
	public final void onClick(View v) {
		// Clears the background of the view given at construction.
		view.setBackgroundDrawable(null);
		activity.shareDialog.dismiss();
		activity.cameraButton.setEnabled(true);
		Intent intent = new Intent(activity, ShareActivity.class);
		// The path is path + "/hualiao/screen/" + fileName; "full" yes makes ShareActivity fit the
		// whole picture.
		intent.putExtra("pic", path + "/hualiao/screen/" + activity.fileName);
		intent.putExtra("full", "yes");
		activity.startActivity(intent);
	}
}
