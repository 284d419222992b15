/*
 * Robolectric tests for FriendHistoryActivity, which shows a friend's drawing history. setUp
 * clears HistoryCache's singleton, stores the signed-in username, saves records under indexes 0
 * and 1 for a friend name unique to the run, and opens the screen, which shows them as two pages.
 * The tests page back to the first page and then out to DrawPad, open the text history and clear
 * the history behind a confirmation, and capture a page into a file that is offered for sharing.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.HistoryCache;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The drawing history with a friend: paging, back to the pad at an end, clearing. */
@RunWith(RobolectricTestRunner.class)
public class FriendHistoryActivityTest {
	private FriendHistoryActivity history;
	/** The friend's name, new in each test: the history files outlive a test. */
	private final String friend = "pal" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		// A new process starts without the store; an earlier test's store would keep its files dir.
		java.lang.reflect.Field store = HistoryCache.class.getDeclaredField("instance");
		store.setAccessible(true);
		// Clears the static instance, so that getInstance below builds a new store for this test.
		store.set(null, null);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_username", "alice@chat.example").commit();
		HistoryCache cache = HistoryCache.getInstance(RuntimeEnvironment.getApplication());
		cache.saveRecord(0, friend, "100000|120|200|120|200|130|210|200000|130|210");
		cache.saveRecord(0, friend, "700000|0");
		cache.saveRecord(1, friend, "100000|30|40|30|40|36|48|200000|36|48");
		cache.saveRecord(1, friend, "700000|0");
		// contactJID is the data that DrawPad receives when back is pressed on the first page.
		history = Robolectric.buildActivity(FriendHistoryActivity.class, new Intent().putExtra("jid", friend)
				.putExtra("name", "小波").putExtra("avatarId", "").putExtra("contactJID", "xmpp:bob@chat.example"))
				.setup().get();
		// Lets the screen finish loading, so it opens on the last page, 2/2.
		ShadowLooper.idleMainLooper();
	}

	private String page() {
		return ((TextView) history.findViewById(R.id.showpage_txt)).getText().toString();
	}

	@Test
	public void pagesBackToTheFirstAndThenToThePad() {
		assertEquals("2/2", page());
		// The first back moves to page 1 and toasts; the screen stays open.
		history.findViewById(R.id.back).performClick();
		assertEquals("1/2", page());
		assertEquals(history.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
		assertFalse(history.isFinishing());
		// Back on page 1 starts DrawPad with the contact and finishes the history.
		history.findViewById(R.id.back).performClick();
		Intent pad = shadowOf(history).getNextStartedActivity();
		assertEquals(DrawPad.class.getName(), pad.getComponent().getClassName());
		assertEquals("xmpp:bob@chat.example", pad.getDataString());
		assertTrue(history.isFinishing());
	}

	@Test
	public void clearsTheHistoryAndOpensTheTextHistory() {
		history.findViewById(R.id.text_history).performClick();
		Intent text = shadowOf(history).getNextStartedActivity();
		assertEquals(HistoryTextActivity.class.getName(), text.getComponent().getClassName());
		assertEquals(friend, text.getStringExtra("jid"));
		assertEquals("小波", text.getStringExtra("name"));
		// Clearing asks for confirmation first. Afterwards readRecords returns null for the friend
		// and the screen finishes.
		history.findViewById(R.id.mclean).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(HistoryCache.getInstance(history).readRecords(friend));
		assertTrue(history.isFinishing());
	}

	@Test
	public void aPageIsScreenshotAndShared() {
		// External storage is mounted and the hualiao directory created before the capture writes
		// into hualiao/screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "hualiao").mkdirs();
		View camera = history.findViewById(R.id.camera);
		// A down and an up on the camera view take a single screenshot. Idling the looper lets the
		// file be written and shareDialog be shown.
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowLooper.idleMainLooper();
		File[] shots = new File(Environment.getExternalStorageDirectory(), "hualiao/screen").listFiles();
		assertEquals(1, shots.length);
		assertTrue(history.shareDialog.isShowing());
		history.shareDialog.findViewById(R.id.confirm_button).performClick();
		Intent share = shadowOf(history).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share screen receives the written file's path, and the camera button is left
		// enabled.
		assertEquals(shots[0].getPath(), share.getStringExtra("pic"));
		assertTrue(camera.isEnabled());
	}
}
