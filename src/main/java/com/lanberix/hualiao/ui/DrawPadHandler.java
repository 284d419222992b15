/*
 * Main-thread message handler for DrawPad, where each what code drives one UI step on the pad's
 * fields. The codes cover marking unread messages, capturing and sharing a screenshot, refreshing
 * the contact list and closing the more panel. They also cover reloading the chat history list and
 * setting the face button from a URL or the default image.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.HistoryAdapter;
import com.lanberix.hualiao.mode.ImageCache;
import com.lanberix.hualiao.utils.AppUtils;

final class DrawPadHandler extends Handler {
	final DrawPad pad;

	DrawPadHandler(DrawPad drawPad) {
		super();
		pad = drawPad;
	}

	
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			pad.contactAdapter.notifyDataSetChanged();
			pad.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			AppUtils.vibrateEnabled = false;
			break;
		case 2:
			// shutter sound
			if (pad.drawCache != null) {
				pad.drawCache.play(R.raw.kuaimen);
			}
			// A null from checkSdcardPath ends the capture and turns the camera button back on.
			String s = pad.checkSdcardPath();
			if (s == null) {
				pad.cameraButton.setEnabled(true);
			} else {
				// The share dialog runs only when the screenshot was saved.
				if (pad.saveScreenshot(s)) {
					pad.showShareDialog(s);
				}
			}
			break;
		case 3:
			pad.contactAdapter.notifyDataSetChanged();
			break;
		case 4:
			// Code 4 closes the more panel only if it is open, and it re-enables the clean button
			// in every case.
			if (pad.moreLayout.getVisibility() == View.VISIBLE) {
				pad.moreLayout.setVisibility(View.GONE);
				pad.boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			pad.cleanButton.setEnabled(true);
			break;
		case 5:
			// only refresh when the message belongs to the current contact
			if (message.obj != null) {
				String s1 = message.obj.toString();
				if (!s1.equals(DrawPad.stripDomain(pad.currentContact.getJid()))) {
					break;
				}
			}

			// The history adapter is created once for the current contact and is reloaded in place
			// after that.
			if (pad.historyAdapter == null) {
				pad.historyAdapter = new HistoryAdapter(pad,
						DrawPad.stripDomain(pad.currentContact.getJid()));
			} else {
				pad.historyAdapter.reload();
			}
			// The adapter is attached only when the list first becomes visible.
			if (pad.historyList.getVisibility() == View.GONE) {
				Log.d("DrawPad", "View.GONE");
				pad.historyList.setVisibility(View.VISIBLE);
				pad.historyToggle.setImageResource(R.drawable.histroy_recors_hide);
				pad.historyList.setAdapter(pad.historyAdapter);
			}
			if (pad.historyAdapter.getCount() > 0) {
				// Selecting count - 1 scrolls to the newest entry: with 3 entries it selects index
				// 2. An empty list is skipped, because -1 is not a valid index.
				pad.historyList.setSelection(pad.historyAdapter.getCount() - 1);
			}
			DrawPad.createPaint();
			break;
		case 6:
			String url = message.obj.toString();
			Log.i("DrawPad", "======>handle 6 url==" + url);
			Bitmap bitmap = ImageCache.getInstance().loadBitmap(url,
					new DrawPadBitmapCallback(this));
			// The bitmap returned now is set straight away, and DrawPadBitmapCallback sets the
			// face button again when the loader calls back.
			pad.faceButton.setImageBitmap(bitmap);
			break;
		case 7:
			pad.faceButton.setImageResource(R.drawable.default_select);
			break;

		}
	}
}
