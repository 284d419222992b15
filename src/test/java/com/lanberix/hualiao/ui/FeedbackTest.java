/*
 * Runs FeedbackActivity with a logged-in user and its service bound. It checks that submitted text
 * reaches the server's feedback list, that a blocked text is refused with a toast and kept in the
 * box, and that the blog and forum links start the expected activities.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanberix.hualiao.R;

import imserver.AccountAnswers;
import imserver.ImServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: sent to the server (1005), blocked text refused; the micro-blog links, the forum plate. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private FeedbackActivity feedback;
	private EditText edit;

	@Before
	public void setUp() throws Exception {
		AccountScreens.login("alice@chat.example");
		feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		AccountScreens.await("service bound", () -> feedback.service != null);
		edit = (EditText) feedback.findViewById(R.id.feedback_edit);
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		// The surrounding spaces are trimmed before the text reaches the server, and the box is
		// emptied after the success toast.
		edit.setText(" 画笔太细了 ");
		feedback.findViewById(R.id.feedback_confirm_button).performClick();
		assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		assertEquals("", edit.getText().toString());
		AccountScreens.await("feedback on the server", () -> AccountAnswers.feedback(ImServer.get())
				.equals(Arrays.asList("alice@chat.example: 画笔太细了")));
		// & and < reach the server as typed, so no escaping is left in the stored feedback.
		edit.setText("粗细&颜色<更多>");
		feedback.findViewById(R.id.feedback_confirm_button).performClick();
		AccountScreens.await("feedback with & and < on the server", () -> AccountAnswers.feedback(ImServer.get())
				.contains("alice@chat.example: 粗细&颜色<更多>"));
	}

	@Test
	public void blockedFeedbackIsRefusedAndKept() {
		// This text is refused with the special_character toast and left in the box.
		edit.setText("#*#**#*#");
		feedback.findViewById(R.id.feedback_confirm_button).performClick();
		assertEquals(feedback.getString(R.string.special_character), ShadowToast.getTextOfLatestToast());
		assertEquals("#*#**#*#", edit.getText().toString());
	}

	@Test
	public void linksOpenTheBlogsAndTheFeedbackPlate() {
		feedback.findViewById(R.id.sina).performClick();
		assertEquals("http://weibo.com/example_account", shadowOf(feedback).getNextStartedActivity().getDataString());
		feedback.findViewById(R.id.toforum).performClick();
		Intent forum = shadowOf(feedback).getNextStartedActivity();
		assertEquals(ForumActivity.class.getName(), forum.getComponent().getClassName());
		// The forum opens on plate 10002.
		assertEquals(10002, forum.getIntExtra("plateid", 0));
	}
}
