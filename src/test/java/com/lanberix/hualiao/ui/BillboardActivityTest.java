/*
 * Builds a week of votes on the server through other accounts, then opens BillboardActivity signed
 * in as a reader. It checks the art and scrawl rankings, their week navigation and the screens a
 * row opens. reply sends a request, waits for the answer with the given codes and returns that
 * answer's body.
 */
package com.lanberix.hualiao.ui;

import static com.lanberix.hualiao.ui.ForumScreens.app;
import static com.lanberix.hualiao.ui.FriendPhone.await;
import static com.lanberix.hualiao.ui.ForumScreens.nextStarted;
import static com.lanberix.hualiao.ui.NoteTesting.other;
import static com.lanberix.hualiao.ui.ForumScreens.reply;
import static com.lanberix.hualiao.ui.ForumScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.ChatService;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The weekly rankings of art and of scrawls, from the notes' votes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BillboardActivityTest {
	private static final String PAINTER = "acai@chat.example";

	@Before
	public void setUp() {
		ForumScreens.reset();
	}

	@After
	public void tearDown() {
		ForumScreens.finish();
	}

	/**
	 * Publishes a note of the given type and returns the noteid from the answer.
	 */
	private static int publish(ChatService painter, int type, String headline) throws Exception {
		return reply(1008, 2, () -> painter.getSession().sendNotePublishRequest(type, 1, 0, headline, "0,0,1,1")).getInt("noteid");
	}

	/**
	 * A vote goes out through sendFriendAddRequest, carrying the note id and the painter.
	 */
	private static void vote(ChatService voter, int note) throws Exception {
		reply(1008, 4, () -> voter.getSession().sendFriendAddRequest(note, 2, "1", PAINTER, "阿彩"));
	}

	private static String title(BillboardActivity activity, int row) {
		return (String) ((HashMap) activity.rankItems.get(row)).get("title");
	}

	@Test
	public void thisWeeksRankingsOpenTheirNotesAndAuthors() throws Exception {
		// Type 3 notes rank as art and type 4 as scrawl. Votes: 星空 gets two (bibi and dudu), 向日葵
		// one, 小猫涂鸦 one and 无人问津 none. The art ranking therefore lists two notes, 星空 first, and
		// 无人问津 is absent.
		ChatService painter = other(PAINTER);
		int sunflower = publish(painter, 3, "向日葵");
		int night = publish(painter, 3, "星空");
		publish(painter, 3, "无人问津");
		int scrawl = publish(painter, 4, "小猫涂鸦");
		ChatService voter = other("bibi@chat.example");
		vote(voter, sunflower);
		vote(voter, night);
		vote(voter, scrawl);
		ChatService reader = signIn("dudu@chat.example");
		vote(reader, night);

		BillboardActivity activity = ForumScreens.start(BillboardActivity.class, null);
		await("art", () -> activity.rankItems.size() == 2);
		assertEquals("星空", title(activity, 0));
		assertEquals("向日葵", title(activity, 1));
		int stage = activity.artStage;
		// The week label carries the current stage number.
		assertEquals("(第" + stage + "期)", activity.weekText.getText().toString());

		// Tapping row 0 opens NoteReadActivity for 星空, passing its note type.
		activity.billboardList.performItemClick(null, 0, 0);
		Intent read = nextStarted(activity);
		assertEquals(NoteReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals(night, read.getIntExtra("noteId", 0));
		assertEquals(3, read.getIntExtra("noteType", 0));
		View row = activity.rankAdapter.getView(1, null, activity.billboardList);
		// The author cell shows acai, the local part of the painter's jid, and tapping it opens
		// that jid.
		assertEquals("acai", ((TextView) row.findViewById(R.id.bill_name)).getText().toString());
		row.findViewById(R.id.bill_name).performClick();
		assertEquals(PAINTER, nextStarted(activity).getStringExtra("jid"));

		// Last week is stage - 1 and has no rows. Next returns to the current stage, then to -1
		// for all weeks with the same two rows. One more next only toasts latest_rankings.
		activity.findViewById(R.id.last_week).performClick();
		await("last week", () -> activity.lastRequestedWeek == stage - 1);
		assertEquals(0, activity.rankItems.size());
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		activity.findViewById(R.id.next_week).performClick();
		await("this week", () -> activity.lastRequestedWeek == stage && activity.rankItems.size() == 2);
		activity.findViewById(R.id.next_week).performClick();
		await("all weeks", () -> activity.lastRequestedWeek == -1 && activity.rankItems.size() == 2);
		assertEquals("2", ((HashMap) activity.rankItems.get(0)).get("noun"));
		activity.findViewById(R.id.next_week).performClick();
		assertEquals(app().getString(R.string.latest_rankings), ShadowToast.getTextOfLatestToast().toString());

		// The scrawl tab shows only the type 4 note and sets scrawlMode.
		activity.findViewById(R.id.scrawl).performClick();
		await("scrawl", () -> activity.rankItems.size() == 1);
		assertEquals("小猫涂鸦", title(activity, 0));
		assertTrue(activity.scrawlMode);
	}
}
