/*
 * Writes rows through DBAdapter's insert methods and reads them back through its queries, one area
 * per test: notes paged by folder and time, pending messages counted by status, comments feeding
 * the AppUtils unread badge, forum plates split into station and community lists, and privilege
 * orders. If a column is lost on either the write or the read side, a read-back assertion fails.
 */
package com.lanberix.hualiao.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanberix.hualiao.model.Author;
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.model.ForumTopic;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.model.PendingMessage;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local database as DBAdapter's queries use it, on the schema of DatabaseHelper. The rows
 * here carry times before 10000 ms, so the time-bounded queries see only them.
 */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
	private DBAdapter db;

	@Before
	public void setUp() {
		db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds a type 1 note whose content path ends in its id, so each read-back can be matched to
	 * the row it came from.
	 */
	private static Note note(int id, int group, String key, long time) {
		Note note = new Note();
		note.setNoteId(id);
		note.setNoteType(1);
		note.setGroup(group);
		note.setTitle("标题" + id);
		note.setKey(key);
		note.setContent("/sdcard/hualiao/note/" + id);
		note.setTime(time);
		return note;
	}

	@Test
	public void notesArePagedByFolderAndTimeAndFoundByIdAndKey() {
		db.insertNote(note(11, 4, "draft", 1000L));
		db.insertNote(note(12, 4, "draft2", 2000L));
		db.insertNote(note(13, 1, "sent", 3000L));

		// The arguments are folder 4, time bound 5000 and page size 30. Notes 11 and 12 qualify,
		// and the newest, 12 at 2000 ms, comes first.
		ArrayList drafts = db.getNotesPage("4", "5000", "30");
		assertEquals(2, drafts.size());
		Note newest = (Note) drafts.get(0);
		assertEquals(12, newest.getNoteId());
		assertEquals("标题12", newest.getTitle());
		assertEquals("/sdcard/hualiao/note/12", newest.getContent());
		assertEquals(4, newest.getGroup());
		// Note 12 is stamped exactly 2000, so this bound leaves only note 11. Rows at the bound
		// itself are excluded.
		assertEquals(1, db.getNotesPage("4", "2000", "30").size());
		assertEquals("sent", db.getNoteById(13).getKey());
		assertNull(db.getNoteById(-1));

		assertTrue(db.hasNote("draft2"));
		// Drops both folder 4 drafts. Note 13 in folder 1 stays, as the last query shows.
		db.deleteNotesByType("4");
		assertFalse(db.hasNote("draft2"));
		assertEquals(1, db.getNotesPage("1", "5000", "30").size());
	}

	@Test
	public void friendRequestsCountUntilHandledAndReadBackWithTheirSender() {
		int before = db.countPendingMessages();
		PendingMessage request = new PendingMessage();
		request.setJid("friend@im-server.example/HuaLiao");
		request.setNickname("小明");
		request.setContent("加个好友");
		request.setTime(1000L);
		request.setType(1);
		db.insertPendingMessage(request);
		PendingMessage notice = new PendingMessage();
		notice.setJid("admin");
		notice.setContent("维护通知");
		notice.setTime(2000L);
		db.insertPendingMessage(notice);

		// Two rows went in but the count rises by one. Only the type 1 friend request is counted,
		// not the admin notice whose type was never set.
		assertEquals(before + 1, db.countPendingMessages());
		ArrayList rows = db.getPendingMessages("3000", 10);
		assertEquals(2, rows.size());
		// Rows come newest first: the notice at 2000 ms is row 0 and the request at 1000 ms is row
		// 1.
		PendingMessage read = (PendingMessage) rows.get(1);
		assertEquals("friend@im-server.example/HuaLiao", read.getJid());
		assertEquals("小明", read.getNickname());
		assertEquals("加个好友", read.getContent());
		assertEquals(1, read.getType());
		assertEquals(0, read.getStatus());

		read.setStatus(1);
		// Saving status 1 takes the request back out of the count.
		db.updatePendingStatus(read);
		assertEquals(before, db.countPendingMessages());
	}

	@Test
	public void unreadCommentsAreCountedIntoTheBadgeUntilMarkedRead() {
		ChatRecord comment = new ChatRecord();
		comment.setNoteId(7);
		comment.setNoteType(2);
		comment.setJid("friend@im-server.example");
		comment.setNickname("小明");
		comment.setContent("画得好");
		comment.setTitle("我的画");
		comment.setTime(1000L);
		db.insertChatRecord(comment);

		// Returns true and copies the unread total into the static AppUtils.unreadNotices.
		assertTrue(db.refreshUnreadCounts());
		assertTrue(AppUtils.unreadNotices > 0);
		assertEquals(db.countUnreadRecords(), AppUtils.unreadNotices);
		ChatRecord read = (ChatRecord) db.getHistoryRecords("2000", "10").get(0);
		assertEquals(7, read.getNoteId());
		assertEquals("小明", read.getNickname());
		assertEquals("画得好", read.getContent());
		assertEquals("我的画", read.getTitle());
		assertEquals(0, read.getRead());

		db.markAllRecordsRead();
		assertEquals(0, db.countUnreadRecords());
	}

	@Test
	public void platesAreSplitIntoStationAndCommunityWithTheirAdmins() {
		ForumTopic station = new ForumTopic();
		station.setId(10077);
		station.setName("站务");
		station.setMembers("[{\"nickname\":\"管理员\",\"jid\":\"admin@im-server.example\"}]");
		ForumTopic community = new ForumTopic();
		community.setId(20077);
		community.setName("涂鸦");
		List<ForumTopic> plates = new ArrayList<ForumTopic>();
		plates.add(station);
		plates.add(community);
		db.insertGroupInfos(plates);
		db.updateGroupStatus(20077, 5, 3000L);

		List communities = new ArrayList();
		// Returns the station plates and fills the first list passed in with the community plates.
		// Plate 10077 ends up a station and 20077 a community.
		List stations = db.getGroupInfos(communities, new ArrayList());
		ForumTopic readStation = find(stations, 10077);
		ForumTopic readCommunity = find(communities, 20077);
		assertNull(find(communities, 10077));
		// The members JSON string is parsed into Author objects, with its nickname becoming the
		// name.
		Author admin = readStation.getAuthors().get(0);
		assertEquals("管理员", admin.getName());
		assertEquals("admin@im-server.example", admin.getJid());
		assertEquals(5, readCommunity.getPostCount());
		assertEquals(3000L, readCommunity.getCommentTime());
	}

	private static ForumTopic find(List plates, int id) {
		for (Object plate : plates) {
			if (((ForumTopic) plate).getId() == id) {
				return (ForumTopic) plate;
			}
		}
		return null;
	}

	@Test
	public void privilegesAreOpenOnlyWhileTheirStatusIsOne() {
		// An order that was never saved reads as closed. Status 1 opens it, and status 2 closes it
		// again.
		assertFalse(db.isPrivilegeOpened("77"));
		db.saveOrderStatus("77", 1);
		assertTrue(db.isPrivilegeOpened("77"));
		db.saveOrderStatus("77", 2);
		assertFalse(db.isPrivilegeOpened("77"));
	}
}
