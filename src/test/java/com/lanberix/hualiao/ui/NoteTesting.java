package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.BoundService;
import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;

import imserver.ImServer;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The notes tests' part of the system: accounts logged in to the stand-in server, and waiting. */
final class NoteTesting {
	static final String ALICE = "alice@chat.example";
	static final String BOB = "bob@chat.example";
	/** One short stroke: colour, canvas size, pen down, two curve segments, pen up. */
	static final String DRAWING = "700000|-1|300000|-16777216|600000|480|800|400000|4|100000|10|10|20|20|30|30|40|40|50|50|200000|60|60";

	private NoteTesting() {
	}

	/**
	 * A device with its SD card in, a new stand-in server, and the app's singletons cleared of the last test's application
	 * (its database and preferences) and of its screens listening for answers.
	 */
	static void reset() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImServer.reset();
		ReflectionHelpers.setStaticField(DBAdapter.class, "instance", null);
		DBAdapter.getInstance(RuntimeEnvironment.getApplication());
		ReflectionHelpers.setField(BusiFlowProvider.getInstance(), "listeners", new ArrayList());
		ReflectionHelpers.setField(BusiFlowProvider.getInstance(), "preferences", null);
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** An account logged in on a service of its own, as another user's device. */
	static ChatService other(String jid) throws Exception {
		prefs().edit().putString("account_username", jid).putString("account_password", "pw").commit();
		ChatService facade = XmppFacadeStub.asInterface(Robolectric.setupService(HuaLiaoService.class).onBind(null));
		facade.connect();
		return facade;
	}

	/** The account logged in on the service that the screens bind. */
	static ChatService user(String jid) throws Exception {
		prefs().edit().putString("account_username", jid).putString("account_password", "pw")
				.putString("user_nickname", jid.substring(0, jid.indexOf('@'))).commit();
		HuaLiaoService service = BoundService.install();
		ChatService facade = XmppFacadeStub.asInterface(service.onBind(null));
		facade.connect();
		return facade;
	}

	/** Publishes a note as the account (1008/2) and returns its id on the server. */
	static int publish(final ChatService author, final int type, final int anon, final String headline) throws Exception {
		return answer(1008, 2, () -> {
			author.getSession().sendNotePublishRequest(type, anon, 0, headline, DRAWING);
			return null;
		}).getInt("noteid");
	}

	/** The answer to a request that send makes, as the listeners of the service get it. */
	static JSONObject answer(final int code, final int subtype, Callable<Void> send) throws Exception {
		final BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<JSONObject>();
		ResultCallback listener = new ResultCallback() {
			@Override
			public void onResult(ResponseData data) {
				if (data.code == code && data.body.optInt("subtype") == subtype)
					answers.add(data.body);
			}
		};
		BusiFlowProvider.getInstance().addListener(listener);
		try {
			send.call();
			JSONObject answer = answers.poll(5, TimeUnit.SECONDS);
			assertTrue("answer " + code + "/" + subtype, answer != null);
			return answer;
		} finally {
			BusiFlowProvider.getInstance().removeListener(listener);
		}
	}

	/** Draws a stroke of the given number of points on the view, a finger's move every 20 ms. */
	static void stroke(View view, int points) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
		for (int n = 1; n <= points; n++)
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * n, MotionEvent.ACTION_MOVE, 20 + 3 * n, 20 + 2 * n, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * points + 20, MotionEvent.ACTION_UP, 20 + 3 * points, 20 + 2 * points, 0));
		SystemClock.sleep(20 * points + 40);
	}

	/** A finger's tap on a tab of a note screen's bar: its label is white on the dark tab art before, blue while held, white after. */
	static void tap(View tab, int label) {
		TextView text = (TextView) tab.getRootView().findViewById(label);
		assertEquals(R.drawable.icon_tab_normal, shadowOf(((View) tab.getParent()).getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		long down = SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(Color.rgb(93, 192, 255), text.getCurrentTextColor());
		tab.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(Color.WHITE, text.getCurrentTextColor());
	}

	/** Runs the main looper (and its clock, a little) until the condition holds, for up to 15 s. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.call())
				return;
			assertTrue("waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
