package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.lanberix.hualiao.BoundService;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

import imserver.ImServer;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper of the account screens: a logged-in service, and waiting for the server's answers. */
final class AccountScreens {
	private AccountScreens() {
	}

	/** Logs the account in through the real HuaLiaoService that the screens will bind. */
	static com.lanberix.hualiao.service.aidl.ChatService login(String jid) throws Exception {
		ImServer.reset();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_username", jid).putString("account_password", "pw").commit();
		com.lanberix.hualiao.service.aidl.ChatService facade = XmppFacadeStub.asInterface(BoundService.install().onBind(null));
		facade.connect();
		return facade;
	}

	/** Logs another account in on its own service (the screens keep the first one's). */
	static com.lanberix.hualiao.service.aidl.ChatService otherAccount(String jid, String nickname) throws Exception {
		android.content.SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		String mine = prefs.getString("account_username", "");
		prefs.edit().putString("account_username", jid).commit();
		com.lanberix.hualiao.service.aidl.ChatService facade = XmppFacadeStub.asInterface(
				org.robolectric.Robolectric.setupService(com.lanberix.hualiao.HuaLiaoService.class).onBind(null));
		facade.connect();
		prefs.edit().putString("account_username", mine).commit();
		ImServer.get().account(jid).nickname = nickname;
		return facade;
	}

	/** Runs the main looper until the condition holds (answers arrive on other threads). */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return;
			assertTrue(what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
