/*
 * Checks the piano screen in both directions of a chat with Bob, using DrawPadTest's friends
 * setup, which puts the message bodies Bob receives into a queue. A key pressed on the piano must
 * reach Bob as an exact body. After the piano is destroyed, a body Bob sends to a draw pad must
 * make the pad's sound pool play the matching raw resource.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.Contact;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The piano: a key sounds on the friend's side, and the friend's keys sound on the pad. */
@RunWith(RobolectricTestRunner.class)
public class PianoActivityTest {
	@Test
	public void keysReachTheFriendAndTheFriendsKeysSoundOnThePad() throws Exception {
		BlockingQueue<String> bobGot = new LinkedBlockingQueue<String>();
		FriendPhone bob = DrawPadTest.friends(bobGot);
		Intent intent = new Intent().setData(Contact.toUri(DrawPadTest.BOB)).putExtra("jid", DrawPadTest.BOB);
		ActivityController<PianoActivity> piano = Robolectric.buildActivity(PianoActivity.class, intent).setup();
		// Key presses can only be sent once the chat's messageSender exists, so the test waits for
		// it.
		FriendPhone.await("chat open", () -> piano.get().messageSender != null);
		piano.get().findViewById(R.id.white3).performClick();
		String body = null;
		// Alternates running the main looper with 50 ms polls of Bob's queue, for at most 100
		// tries, about 5 s.
		for (int i = 0; i < 100 && body == null; i++) {
			ShadowLooper.idleMainLooper();
			body = bobGot.poll(50, TimeUnit.MILLISECONDS);
		}
		// Passing body as the message shows what actually arrived when it differs.
		assertTrue(body, "800000|1|3".equals(body));
		piano.pause().stop().destroy();

		ActivityController<DrawPad> controller = Robolectric.buildActivity(DrawPad.class,
				new Intent().setData(Contact.toUri(DrawPadTest.BOB))).setup();
		DrawPad pad = controller.get();
		FriendPhone.await("chat with bob", () -> pad.chatSession != null && pad.drawTools != null);
		// Bob's body ending in 12 must make the pad play R.raw.black4, which the shadow sound pool
		// records.
		DrawPadTest.send(bob, "800000|1|12");
		FriendPhone.await("friend's key played",
				() -> shadowOf(pad.drawCache.soundPool).wasResourcePlayed(R.raw.black4));
		controller.pause().stop().destroy();
	}
}
