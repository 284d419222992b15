/*
 * Owns the service's one client connection and the RosterAdapter and ChatManagerAdapter that
 * outlive it. login reuses an authenticated client if a ping succeeds. Otherwise it drops the old
 * client and builds a new one, attaching caps, roster, chat and pubsub handling before logging in.
 * It then loads the roster and announces available presence. login and disconnect are
 * synchronized, so they do not interleave; client and session stay null after disconnect until a
 * login succeeds.
 */
package com.lanberix.hualiao.service;

import android.app.Notification;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import b.c.a.aq;
import b.c.a.c.k;
import b.c.a.c.m;
import b.c.a.g.t;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.caps.CapsManager;
import com.lanberix.hualiao.ping.PingRequest;
import com.lanberix.hualiao.pubsub.PubSubManager;
import com.lanberix.hualiao.service.aidl.XmppConnectionStub;
import com.lanberix.hualiao.service.myservice.GameRequestAdapter;
import com.lanberix.hualiao.utils.AppUtils;

import lib.xmpp.client.XMPPException;

/**
 * The service's XMPP connection: logs in with the account of the prefs through
 * AppUtils.createClient and holds the session, the roster and the chats of that login.
 */
public final class XmppConnectionAdapter extends XmppConnectionStub {
	final HuaLiaoService service;
	private aq client;
	private GameRequestAdapter session;
	final RosterAdapter roster;
	final ChatManagerAdapter chatManager;
	/**
	 * Shows an auto-cancelling notification; code 2 picks order_opened and any other code
	 * order_failed, and the fixed id 201 makes a newer status replace the older one.
	 */
	private final OrderStatusListener orderStatusListener = new OrderStatusListener() {
		@Override
		public void onOrderStatusChanged(int code, String feedId) {
			Notification notification = new Notification.Builder(service)
					.setSmallIcon(R.drawable.beem_status_icon).setContentTitle(service.getString(R.string.app_name))
					.setContentText(service.getString(code == 2 ? R.string.order_opened : R.string.order_failed))
					.setAutoCancel(true).build();
			service.getNotificationManager().notify(201, notification);
		}
	};

	public XmppConnectionAdapter(HuaLiaoService service) {
		this.service = service;
		roster = new RosterAdapter(this);
		chatManager = new ChatManagerAdapter(service, this);
	}

	/** Connects and logs in unless logged in already; a ping checks that the link still holds. */
	public synchronized void login() throws XMPPException {
		if (client != null && client.isAuthenticated()) {
			try {
				// A ping answered within 10000 ms keeps the current session; a failure falls
				// through to a fresh login.
				client.sendAndWait(new PingRequest(), 10000);
				return;
			} catch (XMPPException ex) {
				// the link is gone: log in again below
			}
		}
		// The old client is closed and cleared before a new one is built.
		disconnect();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
		aq connection = AppUtils.createClient(service);
		connection.connect();
		new CapsManager(connection);
		// Roster and chat handlers are attached before login, so they are in place for packets
		// that arrive right after it.
		roster.attach(connection);
		chatManager.attach(connection);
		new PubSubManager(connection);
		try {
			// Both prefs default to empty strings; the username passes through t.a first.
			connection.login(t.a(prefs.getString("account_username", "")),
					prefs.getString("account_password", ""), "HuaLiao");
		} catch (XMPPException ex) {
			// A failed login closes the new connection; client stays null, as disconnect above
			// left it.
			connection.disconnect();
			throw ex;
		}
		// client is set only after authentication, so getClient never returns a half-built
		// connection.
		client = connection;
		session = new GameRequestAdapter(connection);
		try {
			roster.load();
		} catch (XMPPException ex) {
			// If the roster cannot be loaded, the whole login is undone and the error rethrown.
			disconnect();
			throw ex;
		}
		// Available presence goes out last, after load, so contacts' presences find their entries
		// in the roster map.
		connection.sendPacket(new k(m.available));
	}

	public synchronized void disconnect() {
		if (client != null)
			client.disconnect();
		client = null;
		session = null;
	}

	aq getClient() {
		return client;
	}

	public GameRequestAdapter getSession() {
		return session;
	}

	public OrderStatusListener getOrderStatusListener() {
		return orderStatusListener;
	}
}
