/*
 * Drives the camera button. A press hides the more panel and starts the button animation. A
 * release disables the button, shows any stored invitation code and sends a what=2 message to the
 * UI handler.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.lanberix.hualiao.R;

final class PanelTouchListener implements View.OnTouchListener {
	
	final DrawPad pad;
	
	PanelTouchListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				if (pad.moreLayout.getVisibility() == View.VISIBLE) {
					pad.moreLayout.setVisibility(View.GONE);
					pad.boxButton.setBackgroundResource(R.drawable.box_normal);
				}
				pad.cameraButton.startAnimation(pad.buttonAnim);
				break;
			}
			case MotionEvent.ACTION_UP: {
				pad.cameraButton.setEnabled(false);
				pad.counter = pad.prefs.getInt("my_invitation_code", 0);
				// A stored value of 0, which is also the default when the key is unset, leaves the
				// verify text hidden.
				if (pad.counter != 0) {
					pad.verifyText.setVisibility(View.VISIBLE);
					pad.verifyText.setText(new StringBuilder(String.valueOf(pad.counter)).toString());
				}
				Message message = new Message();
				message.what = 2;
				pad.uiHandler.sendMessage(message);
				break;
			}
		}
		return true;
	}
}
