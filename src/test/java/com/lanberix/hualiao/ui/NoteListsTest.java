/*
 * Exercises the note screens that list notes: the hall's note entry, the NotePage hub, the sent,
 * inbox and draft tabs of HistoryNoteActivity, PersonalNoteListActivity, AddAttachActivity and
 * CollectActivity. Notes come either from the server, published by another account through
 * NoteTesting.publish, or straight from DBAdapter rows built by local. Each test resets
 * NoteTesting, sets the current user with user, builds the activity, and awaits the asynchronous
 * server answers before reading the activity's fields.
 */
package com.lanberix.hualiao.ui;

import static com.lanberix.hualiao.ui.NoteTesting.ALICE;
import static com.lanberix.hualiao.ui.NoteTesting.BOB;
import static com.lanberix.hualiao.ui.NoteTesting.await;
import static com.lanberix.hualiao.ui.NoteTesting.other;
import static com.lanberix.hualiao.ui.NoteTesting.publish;
import static com.lanberix.hualiao.ui.NoteTesting.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.BoundService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The note hub and the note lists: histories, a user's notes, the attachment picker, the collection. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoteListsTest {
	@Before
	public void setUp() {
		NoteTesting.reset();
	}

	/**
	 * Builds a Note for direct insertion into DBAdapter, setting only id, type, group, title and
	 * time. The asserts below show group 1 in the sent tab, group 2 in the inbox and group 4 in
	 * drafts, with time setting the page order.
	 */
	private static Note local(int id, int type, int group, String title, long time) {
		Note note = new Note();
		note.setNoteId(id);
		note.setNoteType(type);
		note.setGroup(group);
		note.setTitle(title);
		note.setTime(time);
		return note;
	}

	/**
	 * Renders each adapter row with no convertView and keeps the bill_title text of rows where
	 * that view is visible. Rows with a hidden title are left out.
	 */
	private static ArrayList<String> titles(HistoryNoteActivity history) {
		ArrayList<String> titles = new ArrayList<String>();
		for (int n = 0; n < history.adapter.getCount(); n++) {
			View row = history.adapter.getView(n, null, history.listView);
			if (row.findViewById(R.id.bill_title).getVisibility() == View.VISIBLE)
				titles.add(((android.widget.TextView) row.findViewById(R.id.bill_title)).getText().toString());
		}
		return titles;
	}

	@Test
	public void theHallsNoteEntryOpensTheHubWithTheWaitingCount() throws Exception {
		publish(other(ALICE), 1, 1, "一");
		// Bob's saved credentials with login_flag true let the launcher-started Login log him in.
		// firstLoginSuccess and remoteSession are awaited for this before the note entry is
		// tapped.
		NoteTesting.prefs().edit().putString("account_username", BOB).putString("account_password", "pw")
				.putBoolean("login_flag", true).commit();
		BoundService.install();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Login.class);
		final Login hall = Robolectric.buildActivity(Login.class, launcher).setup().get();
		await("the hall", () -> hall.firstLoginSuccess && hall.remoteSession != null);
		hall.findViewById(R.id.note_entry).performClick();
		await("the note hub", () -> shadowOf(hall).peekNextStartedActivity() != null);
		Intent hub = shadowOf(hall).getNextStartedActivity();
		assertEquals(NotePage.class.getName(), hub.getComponent().getClassName());
		// The hub receives the waiting count as the notesum extra: 1, for alice's one note.
		assertEquals(1, hub.getIntExtra("notesum", 0));
	}

	@Test
	public void theHubShowsItsCountsAndOpensItsEntries() throws Exception {
		user(BOB);
		// Without notesum, the read entry starts disabled; with notesum 2, it is enabled.
		NotePage empty = Robolectric.buildActivity(NotePage.class).setup().get();
		assertFalse(empty.findViewById(R.id.readNote).isEnabled());
		ActivityController<NotePage> hub = Robolectric.buildActivity(NotePage.class, new Intent().putExtra("notesum", 2)).setup();
		NotePage page = hub.get();
		assertTrue(page.findViewById(R.id.readNote).isEnabled());
		// The opening animation hides its own layout when it ends; the entries stay in view.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, page.animLayout.getVisibility());
		for (int id : new int[] { R.id.note_history, R.id.collect_message, R.id.readNote, R.id.writeNote, R.id.note_ranklist })
			assertTrue(page.findViewById(id).isShown());
		page.findViewById(R.id.note_history).performClick();
		assertEquals(HistoryNoteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.collect_message).performClick();
		assertEquals(CollectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.writeNote).performClick();
		// writeNote opens a choice, and seek_contacts in it leads to NoteWriteActivity with
		// notetype 2.
		page.findViewById(R.id.seek_contacts).performClick();
		Intent write = shadowOf(page).getNextStartedActivity();
		assertEquals(NoteWriteActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(2, write.getIntExtra("notetype", 0));
		// The two paid kinds need 5 points.
		page.findViewById(R.id.artistic_masterpiece).performClick();
		// The test expects artistic_masterpiece to start nothing for bob.
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		// A message that came in meanwhile is counted on the badge, with its art, once the hub is back.
		DBAdapter.getInstance(page).insertChatRecord(new ChatRecord());
		hub.pause().stop().restart().resume();
		TextView badge = (TextView) page.findViewById(R.id.msg_num);
		assertTrue(badge.isShown());
		// Index 2 is the right compound drawable, and its bounds must be non-zero, so the art is
		// sized for drawing, not merely set.
		assertTrue(badge.getCompoundDrawables()[2].getBounds().width() > 0);
	}

	@Test
	public void theHistoryTabsShowTheirOwnGroupAndTypedNotesOnly() throws Exception {
		user(BOB);
		DBAdapter db = DBAdapter.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		// Four rows are inserted: 发出 is type 1 in group 1, and 收到 is type 3 in group 2. 草稿 is id
		// 0, type 2, in group 4. 无类型 is type 0 in group 1 and no tab shows it. Their times are 4,
		// 3, 2 and 1 seconds back.
		db.insertNote(local(1, 1, 1, "发出", now - 4000));
		db.insertNote(local(2, 3, 2, "收到", now - 3000));
		db.insertNote(local(0, 2, 4, "草稿", now - 2000));
		db.insertNote(local(3, 0, 1, "无类型", now - 1000));
		HistoryNoteActivity history = Robolectric.buildActivity(HistoryNoteActivity.class).setup().get();
		await("the history", () -> history.adapter != null);
		assertEquals(Arrays.asList("收到"), titles(history));
		// It opens on the inbox tab, shown selected; the three tabs share the strip's width.
		assertEquals(R.drawable.icon_tab_selected, shadowOf(history.findViewById(R.id.receive_note).getBackground()).getCreatedFromResId());
		assertEquals(0xff5dc0ff, ((TextView) history.findViewById(R.id.receive_text)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) history.findViewById(R.id.draft_text)).getCurrentTextColor());
		// The tabs may differ in width by at most 1 pixel.
		assertEquals(history.findViewById(R.id.receive_note).getWidth(), history.findViewById(R.id.drafts_note).getWidth(), 1);
		history.findViewById(R.id.send_note).performClick();
		await("the sent tab", () -> history.isSent);
		assertEquals(Arrays.asList("发出"), titles(history));
		history.findViewById(R.id.drafts_note).performClick();
		await("the drafts tab", () -> history.isDraft);
		assertEquals(Arrays.asList("草稿"), titles(history));
		// Clearing a tab empties only its group.
		history.findViewById(R.id.clean_data).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the cleared drafts", () -> history.shownNotes.isEmpty());
		assertEquals(0, db.getNotesPage("4", String.valueOf(now), "30").size());
		assertEquals(2, db.getNotesPage("1", String.valueOf(now), "30").size());
	}

	@Test
	public void sentNotesPageInFromTheServerThirtyAtATime() throws Exception {
		ChatService bob = user(BOB);
		// 31 notes, one more than the page size of 30.
		for (int n = 1; n <= 31; n++)
			publish(bob, 1, 1, "第" + n + "张");
		HistoryNoteActivity history = Robolectric.buildActivity(HistoryNoteActivity.class).setup().get();
		await("the history", () -> history.adapter != null);
		history.findViewById(R.id.send_note).performClick();
		await("the sent tab", () -> history.isSent);
		// onLoadFinished is called directly to ask for the next page. The first answer gives 30
		// notes, newest first with 第31张 at index 0, and leaves sentLoaded true. The second adds
		// 第1张 at index 30 and clears sentLoaded.
		history.onLoadFinished();
		await("the first page", () -> history.shownNotes.size() == 30);
		assertEquals("第31张", ((Note) history.sentNotes.get(0)).getTitle());
		assertTrue(history.sentLoaded);
		history.onLoadFinished();
		await("the last page", () -> history.shownNotes.size() == 31);
		assertEquals("第1张", ((Note) history.sentNotes.get(30)).getTitle());
		assertFalse(history.sentLoaded);
	}

	@Test
	public void aUsersNamedNotesListAndOpen() throws Exception {
		ChatService alice = other(ALICE);
		// Of the two notes published by alice, only the one with 1 as the third argument, 署名, is
		// listed; the one with 0, 匿名, is not.
		int named = publish(alice, 1, 1, "署名");
		publish(alice, 1, 0, "匿名");
		user(BOB);
		Intent intent = new Intent().putExtra("jid", ALICE).putExtra("nickname", "alice");
		PersonalNoteListActivity list = Robolectric.buildActivity(PersonalNoteListActivity.class, intent).setup().get();
		await("alice's notes", () -> list.displayedNotes.size() == 1);
		assertEquals("署名", ((Note) list.displayedNotes.get(0)).getTitle());
		list.noteListView.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(named, open.getIntExtra("noteId", 0));
		// Opening a row passes its note id and readById true.
		assertTrue(open.getBooleanExtra("readById", false));
	}

	@Test
	public void sentNotesArePickedAsAttachments() throws Exception {
		user(BOB);
		DBAdapter db = DBAdapter.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		// Two local group-1 notes of types 3 and 4. The num extra of 1 allows a single pick.
		db.insertNote(local(7, 3, 1, "附件一", now - 2000));
		db.insertNote(local(8, 4, 1, "附件二", now - 1000));
		AddAttachActivity picker = Robolectric.buildActivity(AddAttachActivity.class, new Intent().putExtra("num", 1))
				.setup().get();
		assertEquals(2, picker.notes.size());
		// Row 0 is note 8, the newer one, so the list runs newest first. Picking rows 0 and 1
		// exceeds num, so OK leaves the picker open. Clicking row 1 again unpicks it, and OK then
		// returns only note 8.
		picker.listView.performItemClick(null, 0, 0);
		picker.listView.performItemClick(null, 1, 1);
		picker.findViewById(R.id.add_attach_ok).performClick();
		// Two picked where one is left: refused.
		assertFalse(picker.isFinishing());
		picker.listView.performItemClick(null, 1, 1);
		picker.findViewById(R.id.add_attach_ok).performClick();
		assertTrue(picker.isFinishing());
		ArrayList notes = (ArrayList) shadowOf(picker).getResultIntent().getSerializableExtra("notes");
		assertEquals(1, notes.size());
		assertEquals(8, ((Note) notes.get(0)).getNoteId());
	}

	@Test
	public void deletingACollectedNoteSendsItsCollectId() throws Exception {
		ChatService alice = other(ALICE);
		publish(alice, 1, 1, "一");
		int id = publish(alice, 1, 1, "二");
		ChatService bob = user(BOB);
		// Bob's session collects the second of alice's notes by its id.
		bob.getSession().sendNoteRelationRequest(id);
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// The collection is fetched by starting a load-more on the list.
		collect.listView.startLoadMore();
		await("the collection from the server", () -> collect.notes.size() == 1);
		Note note = (Note) collect.notes.get(0);
		assertEquals(id, note.getNoteId());
		collect.findViewById(R.id.clean_data).performClick();
		collect.listView.performItemClick(null, 0, 0);
		collect.findViewById(R.id.confirm_del_collect).performClick();
		// deletedIds holds the row's own id from getId as a string, not the note id.
		assertEquals(Arrays.asList(String.valueOf(note.getId())), collect.deletedIds);
		await("the delete result", () -> collect.notes.isEmpty() && !collect.inEditMode);
		// A new CollectActivity asks the server again. Once allNotes is set, the empty view shows
		// and no notes remain, so the deletion reached the server.
		CollectActivity again = Robolectric.buildActivity(CollectActivity.class).setup().get();
		again.listView.startLoadMore();
		await("the server's answer", () -> again.allNotes != null);
		assertEquals(View.VISIBLE, again.emptyView.getVisibility());
		assertTrue(again.notes.isEmpty());
	}
}
