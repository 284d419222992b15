package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.lanberix.hualiao.BoundService;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.ChatHistoryStore;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.utils.AppUtils;

import imserver.ImServer;

import java.util.ArrayList;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: an account in the prefs, Login started by the launcher, the main looper pumped. */
final class Hall {
	private Hall() {
	}

	/** Static state of the app's singletons does not outlive a test (each test has a new app). */
	static void reset() {
		ImServer.reset();
		ReflectionHelpers.setStaticField(DBAdapter.class, "instance", null);
		ReflectionHelpers.setStaticField(ChatHistoryStore.class, "chatHistoryStore", null);
		ReflectionHelpers.setField(BusiFlowProvider.getInstance(), "listeners", new ArrayList<Object>());
		ReflectionHelpers.setField(BusiFlowProvider.getInstance(), "preferences", null);
		FriendList2.getInstance().getFriends().clear();
		AppUtils.unreadMessages = AppUtils.unreadNotices = AppUtils.unreadRequests = 0;
	}

	static void account(String name, String password, boolean loggedInBefore) {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("account_username", name)
				.putString("account_password", password).putBoolean("login_flag", loggedInBefore).commit();
	}

	static Login launch() {
		BoundService.install();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Login.class);
		ActivityController<Login> controller = Robolectric.buildActivity(Login.class, launcher).setup();
		return controller.get();
	}

	/** Runs the main looper (and the animations' frames) until the condition holds, 30 s at most. */
	static void until(String what, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !condition.call(); Thread.sleep(10)) {
			assertTrue(what, System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	/** Launches Login for an account that has logged in before and waits for the hall. */
	static Login hall(String name) throws Exception {
		account(name, "pw", true);
		final Login login = launch();
		until("the hall shows", () -> login.firstLoginSuccess && login.loadingWindowContent.getVisibility() != android.view.View.VISIBLE
				&& login.findViewById(com.lanberix.hualiao.R.id.buttonbar).getVisibility() == android.view.View.VISIBLE);
		return login;
	}
}
