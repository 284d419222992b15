/*
 * Share button of the screenshot dialog. It closes the dialog, releases the pad's services, hands
 * the saved screenshot file to ShareActivity along with the contact's JID, and then finishes the
 * pad.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

final class DrawPadShareClickListener implements View.OnClickListener {
	final DrawPad pad;
	private final View view;
	private final String dirPath;

	DrawPadShareClickListener(DrawPad drawPad, View view1, String s) {
		super();
		pad = drawPad;
		view = view1;
		dirPath = s;
	}

	
	public final void onClick(View v) {
		pad.cameraButton.setEnabled(true);
		view.setBackgroundDrawable(null);
		pad.shareDialog.dismiss();
		pad.releaseServices();
		pad.launchIntent = new Intent(pad, ShareActivity.class);
		pad.launchIntent.putExtra("contactJID", pad.getIntent().getData()
				.toString());
		// The picture path is dirPath, then /hualiao/screen/, then screenFileName. For example,
		// with dirPath /mnt/sdcard and the name a.png, the path is
		// /mnt/sdcard/hualiao/screen/a.png.
		pad.launchIntent.putExtra("pic",
				(new StringBuilder(String.valueOf(dirPath))).append("/hualiao/screen/")
						.append(pad.screenFileName).toString());
		pad.launchIntent.putExtra("full", "yes");
		pad.startActivity(pad.launchIntent);
		pad.finish();
		// ShareActivity receives the file path rather than this bitmap, so the bitmap can be
		// recycled after the launch.
		if ((pad.screenBitmap != null) && (!pad.screenBitmap.isRecycled())) {
			pad.screenBitmap.recycle();
			pad.screenBitmap = null;
		}
	}
}
