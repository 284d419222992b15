/*
 * Shows who sent a subscribe request and lets the user accept or refuse it, with both buttons
 * sharing one SubscriptionClickListener. The service is bound in onCreate and unbound in
 * onDestroy. updateSubscription calls remoteService, so it works only once that field holds the
 * bound service.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.TextView;

import b.c.a.c.k;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.service.aidl.ChatService;

/**
 * Asks whether to accept another account's subscribe request (extra "from", its JID); the
 * answer goes back as a subscribed or unsubscribed presence.
 */
public class Subscription extends BaseActivity {
	static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	String contactName;
	ChatService remoteService;
	private final ServiceConnection serviceConnection = new SubscriptionServiceConnection(this);

	/**
	 * Wraps the value in a PresenceAdapter for the remote call; on a RemoteException the stack
	 * trace is printed and the answer is not sent.
	 */
	static void updateSubscription(Subscription subscription, k presence) {
		try {
			subscription.remoteService.updatePresence(new PresenceAdapter(presence));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription);
		// contactName fills the subscription_text format and is kept for the click listener.
		contactName = getIntent().getStringExtra("from");
		((TextView) findViewById(R.id.SubscriptionText)).setText(getString(R.string.subscription_text, contactName));
		SubscriptionClickListener listener = new SubscriptionClickListener(this);
		findViewById(R.id.SubscriptionAccept).setOnClickListener(listener);
		findViewById(R.id.SubscriptionRefuse).setOnClickListener(listener);
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
	}
}
