/*
 * Receives an SSL interception broadcast and fires the launch intent carried in its extra.
 */
package com.lanberix.hualiao.ui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class SslInterceptReceiver extends BroadcastReceiver {
	
	final Login login;
	
	SslInterceptReceiver(Login login) {
		this.login = login;
	}

	@Override
	public final void onReceive(Context context, final Intent intent) {
		try {
			Log.i("Login", "Interception the SSL notification");
			final PendingIntent pi = intent.getParcelableExtra("de.duenndns.ssl.INTERCEPT_DECISION.launch_intent");
			pi.send();
			// abortBroadcast keeps an ordered broadcast from reaching receivers of lower priority
			// after the intent is sent.
			abortBroadcast();
		} catch (PendingIntent.CanceledException e) {
			// A cancelled PendingIntent is only logged, and the broadcast is then not aborted.
			Log.e("Login", "Error while displaying the SSL dialog", e);
		}
	}

}
