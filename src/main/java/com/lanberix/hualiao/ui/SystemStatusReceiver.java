/*
 * Handles the pad's broadcast actions. A chat change for another contact sends what=0 to the UI
 * handler. A system action sends what=3 and syncs the account. Each of the three storage failure
 * actions resets its preference flag to false and shows the matching SD card error.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class SystemStatusReceiver extends BroadcastReceiver {
	
	final DrawPad pad;
	
	SystemStatusReceiver(DrawPad drawPad) {
		pad = drawPad;
	}
	
	@Override
	public final void onReceive(Context ctx, Intent intent) {
		try {
			SharedPreferences.Editor editor = null;
			if ("chang.chat.action".equals(intent.getAction())) {
				try {
					Object jid;
					jid = intent.getExtras().get("jid");
					// The jid extra is compared as an Object, so a missing jid extra counts as a
					// different contact and also sends what=0.
					if(!pad.currentContact.getJid().equals(jid)){
						Message m = new Message();
						m.what = 0;
						pad.uiHandler.sendMessage(m);
					}
				} catch (Exception ex) {
					Log.e("DrawPad", "Exception", ex);
				}
			} else if ("chang.system.action".equals(intent.getAction())) {
				Message m = new Message();
				m.what = 3;
				pad.uiHandler.sendMessage(m);
				// The contact list is refreshed (what 3) before the account sync runs.
				NetworkUtils2.syncAccount(pad.chatService,pad.prefs);
			} else if ("no.sdcard.action".equals(intent.getAction())) {
				editor = pad.prefs.edit();
				editor.putBoolean("no_sdard", false);
				editor.commit();
				// The isShowing check stops a repeated broadcast from opening a second error
				// dialog on top of the first.
				if (pad.sdcardErrorDialog == null || !pad.sdcardErrorDialog.isShowing()) {
					pad.showSdcardError(R.string.no_sd_save_fail);
				}
			} else if ("no.sdcard.space.action".equals(intent.getAction())) {
				editor = pad.prefs.edit();
				editor.putBoolean("no_space", false);
				editor.commit();
				if (pad.sdcardErrorDialog == null || !pad.sdcardErrorDialog.isShowing()) {
					pad.showSdcardError(R.string.no_space_save_fail);
				}
			} else if ("write.sdcard.error.action".equals(intent.getAction())) {
				editor = pad.prefs.edit();
				editor.putBoolean("write_error", false);
				editor.commit();
				if (pad.sdcardErrorDialog == null || !pad.sdcardErrorDialog.isShowing()) {
					pad.showSdcardError(R.string.other_save_fail);
				}
			}
		} catch (Exception ex) {
			// Any other failure is printed, and the broadcast is otherwise ignored.
			ex.printStackTrace();
		}
	}
}
