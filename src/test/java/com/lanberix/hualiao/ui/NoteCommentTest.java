/*
 * Runs the comment flow on one note with the NoteTesting helpers: alice publishes the note, bob
 * becomes the current user and opens NoteCommentActivity on it. Each comment or reply is written
 * in the ReplyCommentActivity that the comments screen starts. The author's side is checked
 * through the chang.have.comment.message broadcast and DBAdapter's unread count. The comment list
 * is refreshed by pausing and resuming the controller.
 */
package com.lanberix.hualiao.ui;

import static com.lanberix.hualiao.ui.NoteTesting.ALICE;
import static com.lanberix.hualiao.ui.NoteTesting.BOB;
import static com.lanberix.hualiao.ui.NoteTesting.await;
import static com.lanberix.hualiao.ui.NoteTesting.other;
import static com.lanberix.hualiao.ui.NoteTesting.publish;
import static com.lanberix.hualiao.ui.NoteTesting.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.service.aidl.ChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A note's comments: reading them, commenting, replying to a comment; the author is told. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoteCommentTest {
	@Before
	public void setUp() {
		NoteTesting.reset();
	}

	/** Writes the text in the reply screen that the comments screen opened, and sends it. */
	private static void reply(NoteCommentActivity comments, String text) {
		// Takes the next intent started by the comments screen, so it must be called right after
		// the click that opens the reply screen. The screen finishing is the sign that the send
		// was accepted.
		Intent intent = shadowOf(comments).getNextStartedActivity();
		assertEquals(ReplyCommentActivity.class.getName(), intent.getComponent().getClassName());
		ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, intent).setup().get();
		((EditText) reply.findViewById(R.id.comment_content_edit)).setText(text);
		reply.findViewById(R.id.comment_confirm_button).performClick();
		assertTrue(reply.isFinishing());
	}

	@Test
	public void aCommentAndAReplyReachTheirAddressees() throws Exception {
		ChatService alice = other(ALICE);
		// publish returns the note's id, which is passed as noteId together with the author's jid
		// and nickname.
		int id = publish(alice, 1, 1, "心情");
		user(BOB);
		Intent intent = new Intent().putExtra("noteId", id).putExtra("jid", ALICE).putExtra("nickname", "alice");
		ActivityController<NoteCommentActivity> controller = Robolectric.buildActivity(NoteCommentActivity.class, intent)
				.setup();
		final NoteCommentActivity comments = controller.get();
		comments.findViewById(R.id.comment_note).performClick();
		reply(comments, "画得真好");
		// The author's device stores the 1009/4 push as an unread comment.
		await("the author's comment message", () -> {
			// Scans every broadcast sent so far, not just the latest, because others may be sent
			// after the comment one.
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
				if ("chang.have.comment.message".equals(sent.getAction()))
					return true;
			return false;
		});
		assertEquals(1, DBAdapter.getInstance(RuntimeEnvironment.getApplication()).countUnreadRecords());

		// Pausing and resuming makes the screen load its comments again; the test relies on that
		// rather than on a push.
		controller.pause().resume();
		await("the note's comments", () -> comments.comments.size() == 1);
		ChatRecord comment = (ChatRecord) comments.comments.get(0);
		assertEquals("画得真好", comment.getContent());
		assertEquals("bob", comment.getNickname());

		// Replying to that comment addresses its writer, with "@name:" before the text.
		comments.listView.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.reply_comment).performClick();
		reply(comments, "谢谢");
		controller.pause().resume();
		await("the reply among the comments", () -> comments.comments.size() == 2);
		// The newest comment is at index 0, so the reply comes first, prefixed with bob's nickname
		// after @ and a line break.
		assertEquals("@bob:\n谢谢", ((ChatRecord) comments.comments.get(0)).getContent());
	}
}
