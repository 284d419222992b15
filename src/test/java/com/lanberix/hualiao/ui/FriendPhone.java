package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.preference.PreferenceManager;

import b.c.a.aq;
import b.c.a.c.k;
import b.c.a.c.m;
import b.c.a.g.t;
import b.c.a.j;

import com.lanberix.hualiao.BoundService;
import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.service.myservice.GameRequestAdapter;

import imserver.ImServer;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: the friend's phone, a second account logged in through the stand-in XMPP library
 * with the app's own request builder; and the app's login, as Login leaves it for the screens.
 */
final class FriendPhone {
	final aq client;
	final GameRequestAdapter session;

	FriendPhone(String jid, String password) throws Exception {
		client = new aq(new j(ImServer.SERVICE));
		client.connect();
		client.login(t.a(jid), password, "HuaLiao");
		client.sendPacket(new k(m.available));
		session = new GameRequestAdapter(client);
	}

	/** Logs the app in with this account and returns the service's facade. */
	static ChatService loginApp(String jid, String password) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("account_username", jid)
				.putString("account_password", password).commit();
		BoundService.install();
		final ChatService[] facade = new ChatService[1];
		app.bindService(new Intent(app, HuaLiaoService.class), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				facade[0] = XmppFacadeStub.asInterface(binder);
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		ShadowLooper.idleMainLooper();
		facade[0].connect();
		return facade[0];
	}

	/** Runs the main looper until the condition holds, for at most 5 seconds. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; !condition.call(); Thread.sleep(20)) {
			ShadowLooper.idleMainLooper();
			assertTrue(what, System.currentTimeMillis() < end);
		}
	}
}
