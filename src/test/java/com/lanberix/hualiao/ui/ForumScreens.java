package com.lanberix.hualiao.ui;


import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanberix.hualiao.BoundService;
import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.IChatLogger;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

import java.util.ArrayList;
import java.util.List;

import imserver.ImServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Test helper of the forum tests: accounts signed in on the stand-in server, waiting for replies. */
final class ForumScreens {
	/** Administrator of plates 10001, 10002 and 20002 in stubs/data/forum.json. */
	static final String ADMIN = "xiaohua@chat.example";

	private ForumScreens() {
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static ChatService screens;

	/** A new server, and the app's database opened anew for this test's files. */
	static void reset() {
		ImServer.reset();
		ReflectionHelpers.setStaticField(DBAdapter.class, "instance", null);
	}

	/** Signs the account in on the service that the screens bind, as the hall leaves it. */
	static ChatService signIn(String jid) throws Exception {
		prefs().edit().putString("account_username", jid).putString("account_password", "pw").commit();
		HuaLiaoService service = BoundService.install();
		screens = XmppFacadeStub.asInterface(service.onBind(new Intent()));
		screens.connect();
		return screens;
	}

	/** The session of the screens' account. */
	static IChatLogger session() throws Exception {
		return screens.getSession();
	}

	interface Call {
		void run() throws Exception;
	}

	/** Runs the request and returns the body of the reply of this btype and subtype. */
	static JSONObject reply(int btype, int subtype, Call call) throws Exception {
		JSONObject body = NoteTesting.answer(btype, subtype, () -> {
			call.run();
			return null;
		});
		ShadowLooper.idleMainLooper();
		return body;
	}

	/** A topic by another account (with 5 points or more), through its session (1017/5). */
	static void topic(ChatService author, int plate, String title) throws Exception {
		reply(1017, 5, () -> author.getSession().sendForumPostRequest(title, title + "的内容", plate, 0, new ArrayList()));
	}

	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Starts the screen; finish() destroys it, so that it stops listening to later tests' replies. */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	static void finish() {
		for (ActivityController<?> controller : opened)
			controller.pause().stop().destroy();
		opened.clear();
	}

	static Intent nextStarted(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
