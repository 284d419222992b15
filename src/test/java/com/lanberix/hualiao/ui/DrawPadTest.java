/*
 * Checks the draw pad with a friend against the in-process IM server: stroke exchange and replay,
 * clearing and filling, greetings, paid privileges, the guess round, sending on pause, sharing,
 * and layer size. friends() resets the server and the app's DBAdapter and HistoryCache singletons,
 * makes Alice and Bob mutual friends, keeps Bob's phone online feeding message bodies into a
 * queue, and logs the app in. setUp opens the pad on Bob and waits for the chat session and
 * drawing; tearDown destroys it. bobGets drains that queue while idling the main looper, and
 * stroke feeds a gesture to the paint view.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.HistoryCache;
import com.lanberix.hualiao.service.Contact;

import imserver.Account;
import imserver.ImServer;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lib.xmpp.client.packet.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The draw pad with a friend: strokes both ways, clearing, greetings, privileges, the guess round. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawPadTest {
	static final String ALICE = "alice@chat.example";
	static final String BOB = "bob@chat.example";
	private FriendPhone bob;
	/**
	 * Filled by the listener on Bob's client and drained by bobGets. The queue allows timed polls.
	 */
	private final BlockingQueue<String> bobGot = new LinkedBlockingQueue<String>();
	private ActivityController<DrawPad> controller;
	private DrawPad pad;

	/** Alice and Bob are friends; Bob is online on his phone; Alice's app is logged in. */
	static FriendPhone friends(final BlockingQueue<String> bobGot) throws Exception {
		ImServer.reset();
		// the app's stores keep the first context they get: a new test starts them again
		for (Class<?> store : new Class<?>[] { DBAdapter.class, HistoryCache.class }) {
			// Nulling the private static instance field makes the next getInstance build the store
			// again with this test's context.
			Field instance = store.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new FriendPhone(ALICE, "a").client.disconnect();
		FriendPhone bob = new FriendPhone(BOB, "b");
		bob.client.a(packet -> bobGot.add(((Message) packet).getBody()), packet -> packet instanceof Message);
		for (String[] pair : new String[][] { { ALICE, BOB }, { BOB, ALICE } }) {
			Account.Item item = new Account.Item();
			item.to = true;
			item.from = true;
			ImServer.get().account(pair[0]).roster.put(pair[1], item);
		}
		FriendPhone.loginApp(ALICE, "a");
		return bob;
	}

	static void send(FriendPhone from, String body) {
		Message message = new Message();
		// Addressed to Alice's bare JID.
		message.setTo(ALICE);
		message.setType("chat");
		message.setBody(body);
		from.client.sendPacket(message);
	}

	@Before
	public void setUp() throws Exception {
		bob = friends(bobGot);
		controller = Robolectric.buildActivity(DrawPad.class, new Intent().setData(Contact.toUri(BOB))).setup();
		pad = controller.get();
		FriendPhone.await("chat with bob", () -> pad.chatSession != null && pad.drawingEnabled);
	}

	@After
	public void tearDown() {
		// a pad left open would still answer the server's replies in the next test
		controller.pause().stop().destroy();
	}

	private String bobGets(String part) throws Exception {
		// Polls for up to 5 seconds in 20 ms slices, running main-looper tasks between polls so
		// work posted there can go out. Bodies without the part are dropped, so each call also
		// consumes every earlier unmatched message.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			String body = bobGot.poll(20, TimeUnit.MILLISECONDS);
			if (body != null && body.contains(part))
				return body;
		}
		throw new AssertionError("bob never got " + part);
	}

	private void stroke(float x1, float y1, float x2, float y2) {
		long now = SystemClock.uptimeMillis();
		// Each row is action, x, y. MOVE and UP share the end point, so the gesture draws one
		// straight segment from the first point to the second.
		for (float[] at : new float[][] { { MotionEvent.ACTION_DOWN, x1, y1 }, { MotionEvent.ACTION_MOVE, x2, y2 },
				{ MotionEvent.ACTION_UP, x2, y2 } }) {
			MotionEvent event = MotionEvent.obtain(now, now, (int) at[0], at[1], at[2], 0);
			pad.myPaintView.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void strokesGoToTheFriendAndComeBackAndBothSidesAreKept() throws Exception {
		stroke(40, 40, 80, 40);
		// The pad's outgoing body begins with 300000| and carries the points 40,40 and 80,40 given
		// to stroke, in the field order shown.
		assertTrue(bobGets("|100000|40|40|40|40|80|40|200000|80|40").startsWith("300000|"));
		HistoryCache history = HistoryCache.getInstance(pad);
		// Record 0 under "bob" holds Alice's own side; record 1, checked below, holds the friend's
		// side.
		FriendPhone.await("my side kept", () -> history.readRecord("bob", 0) != null);

		// A message in the same field format, sized to this screen, draws a segment from 20,100 to
		// 120,100. Its colour field -65536 is the int value of Color.RED.
		send(bob, "300000|-65536|600000|" + pad.screenWidth + "|" + pad.screenHeight
				+ "|400000|6|100000|20|100|20|100|120|100|200000|120|100");
		// backbm is the friend's layer. Pixel 70,100 lies on Bob's segment.
		Bitmap back = BitmapCache.getInstance().getBitmap("backbm", pad.screenWidth, pad.screenHeight);
		FriendPhone.await("friend's stroke drawn", () -> back.getPixel(70, 100) == Color.RED);
		FriendPhone.await("friend's side kept", () -> history.readRecord("bob", 1) != null);
		assertTrue(history.readRecord("bob", 1).contains("100000|20|100"));

		// reopened, the pad replays the friend's strokes on his layer, and none of mine
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(DrawPad.class, new Intent().setData(Contact.toUri(BOB))).setup();
		DrawPad again = controller.get();
		FriendPhone.await("chat again", () -> again.chatSession != null);
		Future<?> replayed = ((ExecutorService) again.executor).submit(() -> { });
		FriendPhone.await("replayed", replayed::isDone);
		// Bob's red stroke is back on his layer, while 60,40, a point on Alice's own stroke, stays
		// 0 there.
		assertEquals(Color.RED, back.getPixel(70, 100));
		assertEquals(0, back.getPixel(60, 40));
	}

	@Test
	public void clearingOrFillingMyLayerReachesTheFriend() throws Exception {
		stroke(40, 40, 80, 40);
		bobGets("100000|40|40");
		pad.findViewById(R.id.mclean).performClick();
		// mclean empties Alice's layer and sends a body ending with 700000|0.
		assertTrue(bobGets("700000|0").endsWith("700000|0"));
		// frontkbm is Alice's layer; the point on her stroke is 0 after clearing.
		assertEquals(0, BitmapCache.getInstance().getBitmap("frontkbm", pad.screenWidth, pad.screenHeight)
				.getPixel(60, 40));
		assertFalse(pad.cleanButton.isEnabled());

		// the paint kettle of the brush screen fills my layer, for the friend too
		pad.findViewById(R.id.mpaint).performClick();
		Intent brush = shadowOf(pad).getNextStartedActivityForResult().intent;
		// The brush screen's answer is faked with a paint extra of a colour int and -1, joined by
		// a comma. The pad fills her layer with that colour and sends it to Bob.
		shadowOf(pad).receiveResult(brush, 0, new Intent().putExtra("paint", Color.BLUE + ",-1"));
		bobGets("700000|" + Color.BLUE);
		assertEquals(Color.BLUE, BitmapCache.getInstance().getBitmap("frontkbm", pad.screenWidth, pad.screenHeight)
				.getPixel(60, 40));
	}

	@Test
	public void greetingsComeFromTheServerAndAPickedOneIsSent() throws Exception {
		pad.findViewById(R.id.mgreet).performClick();
		Intent greet = shadowOf(pad).getNextStartedActivityForResult().intent;
		assertEquals(GreetActivity.class.getName(), greet.getComponent().getClassName());
		// the pad pauses under each list it opens, and resumes with the list's answer
		controller.pause();
		// The id extra greet answers the first list. The pad then stores six quick texts, asserted
		// below, and opens the list again.
		shadowOf(pad).receiveResult(greet, 1, new Intent().putExtra("id", "greet"));
		controller.resume();
		FriendPhone.await("list reopened", () -> shadowOf(pad).peekNextStartedActivityForResult() != null);
		greet = shadowOf(pad).getNextStartedActivityForResult().intent;
		controller.pause();
		assertEquals(6, DBAdapter.getInstance(pad).getQuickTexts().size());

		GreetActivity list = Robolectric.buildActivity(GreetActivity.class, greet).setup().get();
		android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.listView);
		// Row 1 is picked. The list returns code 1 with the text under data, and that intent is
		// passed back to the pad unchanged.
		rows.performItemClick(null, 1, 1);
		Intent picked = shadowOf(list).getResultIntent();
		assertEquals(1, shadowOf(list).getResultCode());
		assertEquals("画得真好看！", picked.getStringExtra("data"));
		shadowOf(pad).receiveResult(greet, 1, picked);
		controller.resume();
		String body = bobGets("画得真好看！");
		// The greeting goes out in a 1003 body, the same type the chat test sees for typed text.
		assertTrue(body.contains("1003"));
	}

	@Test
	public void aPrivilegeIsBoughtWithPointsOnlyWhenTheServerHasThem() throws Exception {
		// with too few points on the phone nothing is asked
		pad.findViewById(R.id.input).performClick();
		// The dialog shows the points count held on the phone, 0 before any preference is written.
		assertTrue(((android.widget.TextView) pad.privilegeDialog.findViewById(R.id.privilege)).getText().toString()
				.contains("您现在有0积分"));
		pad.privilegeDialog.findViewById(R.id.confirm_button).performClick();
		assertEquals(pad.getString(R.string.no_total), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// the phone believes in 100 points, the server has none
		PreferenceManager.getDefaultSharedPreferences(pad).edit().putInt("my_points", 100).commit();
		pad.findViewById(R.id.input).performClick();
		pad.privilegeDialog.findViewById(R.id.confirm_button).performClick();
		// This time the purchase asks the server, which has no points, so the same toast arrives
		// later and privilege 1 stays closed.
		FriendPhone.await("not enough points",
				() -> pad.getString(R.string.no_total).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(DBAdapter.getInstance(pad).isPrivilegeOpened("1"));

		// With 100 points granted on the server, the purchase succeeds. Privilege 1 opens, the
		// server is left with 90, and the phone's my_points follows.
		ImServer.get().grantPoints(ALICE, 100);
		pad.findViewById(R.id.input).performClick();
		pad.privilegeDialog.findViewById(R.id.confirm_button).performClick();
		Intent[] input = new Intent[1];
		// Started intents are taken one at a time until one for TextInputActivity shows up.
		FriendPhone.await("text input started", () -> {
			input[0] = shadowOf(pad).getNextStartedActivity();
			return input[0] != null && TextInputActivity.class.getName().equals(input[0].getComponent().getClassName());
		});
		assertTrue(DBAdapter.getInstance(pad).isPrivilegeOpened("1"));
		assertEquals(90, ImServer.get().account(ALICE).points);
		FriendPhone.await("points shown", () -> PreferenceManager.getDefaultSharedPreferences(pad)
				.getInt("my_points", 0) == 90);
		// the text typed there reaches the friend, though the pad paused under the input
		controller.pause();
		// Result code 3 with text and msg extras is fed back as the input screen's answer.
		shadowOf(pad).receiveResult(input[0], 3, new Intent().putExtra("text", "你好").putExtra("msg", "你好"));
		controller.resume();
		bobGets("你好");
	}

	@Test
	public void theGuessRoundOffersServerWordsAndSendsTheChoice() throws Exception {
		pad.findViewById(R.id.mguess).performClick();
		// The word dialog is awaited rather than checked at once.
		FriendPhone.await("word dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog words = ShadowAlertDialog.getLatestAlertDialog();
		// Each button shows a word with a number in brackets. Clicking the positive one sends its
		// word in a 1004 body.
		assertEquals("苹果(1)", words.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("长颈鹿(2)", words.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		words.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		String body = bobGets("1004");
		assertTrue(body.contains("苹果"));

		// Bob's reply uses &quot; escapes. Its wtext becomes currentQuestion.title.
		send(bob, "{&quot;btype&quot;:1004,&quot;hhcctype&quot;:2,&quot;wtext&quot;:&quot;太阳&quot;,"
				+ "&quot;wmore1&quot;:&quot;天上&quot;,&quot;wmore2&quot;:&quot;两个字&quot;}");
		FriendPhone.await("round started", () -> pad.currentQuestion != null && "太阳".equals(pad.currentQuestion.title));
		// Starting the round also leaves the back bitmap white at 10,10.
		assertEquals(Color.WHITE, pad.backBitmap.getPixel(10, 10));
	}

	@Test
	public void leavingThePadSendsTheRestAndUnbinds() throws Exception {
		// With drawing off, the stroke's points build up in the paint view (cursor above 10) and
		// reach Bob when the pad pauses.
		pad.drawingEnabled = false;
		stroke(40, 40, 80, 40);
		assertTrue(pad.myPaintView.cursor > 10);
		controller.pause();
		assertTrue(bobGets("100000|40|40").contains("200000|80|40"));
		// Pausing also drops the chatService reference.
		assertEquals(null, pad.chatService);
		// the guide showed on the first visit only
		assertEquals(View.VISIBLE, pad.findViewById(R.id.drawpad_guide).getVisibility());
		controller.stop().destroy();
		// A pad rebuilt in the same test no longer shows the guide.
		controller = Robolectric.buildActivity(DrawPad.class, new Intent().setData(Contact.toUri(BOB))).setup();
		assertEquals(View.GONE, controller.get().findViewById(R.id.drawpad_guide).getVisibility());
	}

	@Test
	public void theFriendsPageAndTheScreenshotShareOpen() throws Exception {
		pad.findViewById(R.id.mface).performClick();
		Intent page = shadowOf(pad).getNextStartedActivity();
		assertEquals(PersonalPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(BOB, page.getStringExtra("jid"));

		long now = SystemClock.uptimeMillis();
		// An ACTION_UP on the camera button saves a screenshot named screenFileName under
		// hualiao/screen and shows shareDialog.
		pad.cameraButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		FriendPhone.await("share dialog", () -> pad.shareDialog != null && pad.shareDialog.isShowing());
		java.io.File shot = new java.io.File(BitmapCache.getSdPath() + "/hualiao/screen/" + pad.screenFileName);
		assertTrue(shot.length() > 0);
		pad.shareDialog.findViewById(R.id.confirm_button).performClick();
		Intent share = shadowOf(pad).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(shot.getPath(), share.getStringExtra("pic"));
		// Besides the screenshot path, the share intent names the contact.
		assertNotNull(share.getStringExtra("contactJID"));
	}

	@Test
	public void theFriendsLayerFillsTheScreenAfterStartingFromLogin() throws Exception {
		controller.pause().stop().destroy();
		// After the bitmap cache is cleared and Hall.launch runs, the friend's layer must still
		// match the screen size.
		BitmapCache.getInstance().cleanCache();
		Hall.launch();
		controller = Robolectric.buildActivity(DrawPad.class, new Intent().setData(Contact.toUri(BOB))).setup();
		pad = controller.get();
		assertEquals(pad.screenWidth, pad.backBitmap.getWidth());
		assertEquals(pad.screenHeight, pad.backBitmap.getHeight());
	}
}
