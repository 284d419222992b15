/*
 * On each broadcast it receives, releases the pad's services and then finishes the pad. Errors
 * from the release are swallowed so finish still runs.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	
	final DrawPad pad;
	
	FinishReceiver(DrawPad drawPad) {
		pad = drawPad;
	}
	
	@Override
	public final void onReceive(Context ctx, Intent i) {
		try {
			pad.releaseServices();
		} catch (Exception ex) {
		}
		pad.finish();
	}
}
