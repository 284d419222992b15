/*
 * Checks the MessageList activity against ImServer with alice logged in, for two kinds of push: a
 * friend request and a system notice, and a comment. Each push must land in the activity's lists
 * and raise a badge, and clicking a row must open the matching screen. Before each test, ImServer
 * is reset and alice is logged in through FriendPhone. FriendPhone.await then polls for the
 * asynchronous arrivals. Tabs are switched through the rightbut and midbut views and read back
 * through currentTab.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.PendingMessage;

import imserver.BusiFlow;
import imserver.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The message centre: system notices and friend requests in the third tab, refreshed on their broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
	/**
	 * JIDs of the logged-in user and of the second phone that sends her a request or a comment.
	 */
	private static final String ALICE = "alice@chat.example";
	private static final String BOB = "bob@chat.example";

	@Before
	public void setUp() throws Exception {
		ImServer.reset();
		FriendPhone.loginApp(ALICE, "a");
	}

	@Test
	public void systemTabShowsNoticesAndOpensAFriendRequest() throws Exception {
		// Bob's remark request carries the nickname 小波, which must later head the request row.
		new FriendPhone(BOB, "b").session.sendContactRemarkRequest(ALICE, "小波", "加我吧");
		// The request is stored before its dialog opens.
		FriendPhone.await("request", () -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(AddFriendReqActivity.class.getName());
		});
		// Opened as the conversation popup opens it: with no extras.
		final MessageList list = Robolectric.buildActivity(MessageList.class).setup().get();
		// With no extras, the list opens on tab 1.
		assertEquals(1, list.currentTab);
		// The count is taken before the notice, so the wait does not depend on how many entries
		// the earlier request already added.
		final int before = list.systemMessages.size();
		ImServer.get().systemNotice(ALICE, "今晚维护");
		FriendPhone.await("notice", () -> list.systemMessages.size() == before + 1);
		assertEquals(View.VISIBLE, list.findViewById(R.id.system_msg_num).getVisibility());
		// Empties the application's queue of started activities before the row click, so the
		// request dialog started earlier is not read back as the row's result.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		list.findViewById(R.id.rightbut).performClick();
		assertEquals(3, list.currentTab);
		XListView rows = (XListView) list.findViewById(R.id.msg_list);
		ListAdapter adapter = rows.getAdapter();
		// Finds the last entry of type 1 from bob with status 0. It stays -1 if there is none,
		// which fails the assertion below.
		int request = -1;
		for (int n = 0; n < list.systemMessages.size(); n++)
			if (((PendingMessage) list.systemMessages.get(n)).getType() == 1
					&& BOB.equals(((PendingMessage) list.systemMessages.get(n)).getJid())
					&& ((PendingMessage) list.systemMessages.get(n)).getStatus() == 0)
				request = n;
		assertTrue(request >= 0);
		// Adapter positions count the list's header views first, so the entry index is offset. For
		// example, with one header, entry 2 is adapter position 3.
		View row = adapter.getView(request + rows.getHeaderViewsCount(), null, rows);
		assertTrue(((android.widget.TextView) row.findViewById(R.id.feedback_text)).getText().toString().startsWith("小波"));
		// The click gets the same header-offset position, with the entry index as the id.
		rows.performItemClick(row, request + rows.getHeaderViewsCount(), request);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(AddFriendReqActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra("comefromsystem", false));
		assertEquals(BOB, ((PendingMessage) opened.getSerializableExtra("feedkey")).getJid());
	}

	@Test
	public void commentTabShowsACommentAndItsMenuOpensTheNoteAndTheAuthor() throws Exception {
		final MessageList list = Robolectric.buildActivity(MessageList.class).setup().get();
		final int before = list.commentMessages.size();
		// The pushed JSON carries noteid 42 and vsjid bob. The two menu entries must pass these on
		// as the noteId and jid extras.
		ImServer.get().push(ALICE, BusiFlow.json("btype", 1009, "subtype", 4, "noteid", 42, "notetype", 1, "comtime",
				System.currentTimeMillis(), "nickname", "小波", "headline", "我的画", "vsjid", BOB, "ctext", "画得真好"));
		FriendPhone.await("comment", () -> list.commentMessages.size() == before + 1);
		assertEquals(View.VISIBLE, list.findViewById(R.id.comment_msg_num).getVisibility());
		list.findViewById(R.id.midbut).performClick();
		assertEquals(2, list.currentTab);
		// Opening the comment tab hides its own badge.
		assertEquals(View.GONE, list.findViewById(R.id.comment_msg_num).getVisibility());
		XListView rows = (XListView) list.findViewById(R.id.msg_list);
		ShadowLooper.idleMainLooper();
		// a row is laid out on the screen, below the tab strip
		assertTrue(rows.getChildCount() > rows.getHeaderViewsCount()
				&& rows.getChildAt(rows.getHeaderViewsCount()).getGlobalVisibleRect(new android.graphics.Rect()));
		int row = 0;
		// Searches by content, since other comments may come first. If the comment is absent, the
		// loop runs off the list with an IndexOutOfBoundsException.
		while (!"画得真好".equals(((ChatRecord) list.commentMessages.get(row)).getContent()))
			row++;
		// A null view is enough here. Each click opens commentMenuDialog again, so both menu
		// entries can be tried.
		rows.performItemClick(null, row + rows.getHeaderViewsCount(), row);
		list.commentMenuDialog.findViewById(R.id.read_note).performClick();
		Intent note = shadowOf(list).getNextStartedActivity();
		assertEquals(NoteReadActivity.class.getName(), note.getComponent().getClassName());
		assertEquals(42, note.getIntExtra("noteId", 0));
		rows.performItemClick(null, row + rows.getHeaderViewsCount(), row);
		list.commentMenuDialog.findViewById(R.id.auther_note).performClick();
		Intent author = shadowOf(list).getNextStartedActivity();
		assertEquals(PersonalPageActivity.class.getName(), author.getComponent().getClassName());
		assertEquals(BOB, author.getStringExtra("jid"));
	}
}
