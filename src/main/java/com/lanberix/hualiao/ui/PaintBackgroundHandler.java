/*
 * Refreshes the colour swatch in PaintActivity whenever any message arrives, ignoring the
 * message's what value. The current brush colour and alpha are read from the shared BrushConfig
 * singleton.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BrushConfig;

final class PaintBackgroundHandler extends Handler {
	PaintBackgroundHandler(PaintActivity act) {
		this.activity = act;
	}

	final PaintActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// -7829368 is 0xFF888888 (gray)
		if (BrushConfig.getInstance().paintColor == -7829368) {
			Log.d("devuser", "777777777777777777");
			// This one colour gets the textcolorbg drawable instead of a plain colour fill.
			activity.showColorText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.textcolorbg));
		} else {
			// The alpha is applied after the colour because setBackgroundColor replaces the
			// background drawable; Drawable.setAlpha takes 0 (clear) to 255 (opaque).
			activity.showColorText.setBackgroundColor(BrushConfig.getInstance().paintColor);
			activity.showColorText.getBackground().setAlpha(BrushConfig.getInstance().alpha);
		}
	}

}
