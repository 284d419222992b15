/*
 * Checks what TextInputActivity accepts. Accepted text finishes it with result code 3. The result
 * intent's text extra is the words prefixed with 我： and ending with a newline, and its msg extra
 * is the bare words. Blank, over-long text and text containing the reserved separators keep it
 * open.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanberix.hualiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The text chat's input checks: what TextInputActivity hands back to DrawPad, and what it refuses. */
@RunWith(RobolectricTestRunner.class)
public class TextInputActivityTest {

	/**
	 * JUnit makes a new test instance per test, so each test gets its own activity from these
	 * initialisers.
	 */
	private TextInputActivity activity = Robolectric.buildActivity(TextInputActivity.class).setup().get();
	private final EditText input = (EditText) activity.findViewById(R.id.inputedit);
	private final View send = activity.findViewById(R.id.confirm_button);

	private void sendText(String text) {
		input.setText(text);
		send.performClick();
	}

	@Test
	public void returnsTheTextWithTheSpeaker() {
		sendText("你好");
		assertTrue(activity.isFinishing());
		assertEquals(3, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("我：你好\n", result.getStringExtra("text"));
		assertEquals("你好", result.getStringExtra("msg"));
	}

	@Test
	public void refusesEmptyLongAndReservedText() {
		// Blank text is refused silently, with no toast.
		sendText("   ");
		assertFalse(activity.isFinishing());
		assertNull(ShadowToast.getLatestToast());

		StringBuilder longText = new StringBuilder();
		for (int n = 0; n < 141; n++)
			longText.append('字');
		// 141 characters are over the limit.
		sendText(longText.toString());
		assertEquals(activity.getString(R.string.most_words), ShadowToast.getTextOfLatestToast());
		// 139 characters plus '|' makes 140, which is within the length limit, so the refusal
		// comes from the character.
		sendText(longText.substring(2) + "|");
		assertEquals(activity.getString(R.string.improper_character), ShadowToast.getTextOfLatestToast());
		// Reset so the next assert cannot pass on the toast left from the previous send.
		ShadowToast.reset();
		sendText("a#*#**#*#b");
		assertEquals(activity.getString(R.string.improper_character), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
