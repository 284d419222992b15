/*
 * Robolectric tests that drive a plate's topic list and a topic's posts in ForumActivity, and the
 * post and reply editor SelectingSortActivity, against ImServer. Before each test the server and
 * the app's database are reset. Topics and replies are then created through another account's
 * session with topic() and reply(), and the reader or the administrator is signed in. The tests
 * tap rows, buttons and dialog entries, and use await until displayList holds the expected rows.
 * displayList holds ForumReply rows while it shows a topic list and ForumReply2 rows while it
 * shows a topic's posts, and the waits tell the two apart by that type. Every screen opened
 * through ForumScreens.start is destroyed after the test.
 */
package com.lanberix.hualiao.ui;

import static com.lanberix.hualiao.ui.ForumScreens.ADMIN;
import static com.lanberix.hualiao.ui.ForumScreens.app;
import static com.lanberix.hualiao.ui.FriendPhone.await;
import static com.lanberix.hualiao.ui.ForumScreens.nextStarted;
import static com.lanberix.hualiao.ui.NoteTesting.other;
import static com.lanberix.hualiao.ui.ForumScreens.reply;
import static com.lanberix.hualiao.ui.ForumScreens.signIn;
import static com.lanberix.hualiao.ui.ForumScreens.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.ForumReply;
import com.lanberix.hualiao.model.ForumReply2;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;

import imserver.ImServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A plate's topics and a topic's replies (ForumActivity), posting and replying (SelectingSortActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowManagedDialogs.class)
public class ForumActivityTest {
	/**
	 * Writes the topics and replies in the tests; author() grants it points so that the server
	 * accepts its posts.
	 */
	private static final String AUTHOR = "acai@chat.example";
	/**
	 * Account that the screens sign in as when the test is not about the administrator, so the
	 * posts it sees belong to AUTHOR.
	 */
	private static final String READER = "dudu@chat.example";

	@Before
	public void setUp() {
		// Starts a new server and reopens the database, so that earlier tests' topics, replies and
		// points do not carry over.
		ForumScreens.reset();
	}

	@After
	public void tearDown() {
		// Pauses, stops and destroys every screen started in the test, so that none of them keeps
		// reacting to replies from the next test.
		ForumScreens.finish();
	}

	/**
	 * Gets AUTHOR's session from NoteTesting.other and gives it 10 points, above the 5 or more
	 * that ForumScreens.topic needs for a post.
	 */
	private static ChatService author() throws Exception {
		ChatService author = other(AUTHOR);
		ImServer.get().grantPoints(AUTHOR, 10);
		return author;
	}

	/** The plate as the forum home opens it. */
	private static ForumActivity open(int plate) throws Exception {
		// These are the same extras the forum home sends for a plate tap, with is_from false, as
		// ForumMainActivityTest checks.
		Intent intent = new Intent(app(), ForumActivity.class).putExtra("plateid", plate).putExtra("plateName", "版块")
				.putExtra("is_from", false);
		ForumActivity activity = ForumScreens.start(ForumActivity.class, intent);
		// Waits until the first row is a ForumReply, that is, until the topic list has loaded. A
		// plate without topics never meets this condition, which is why open0 exists.
		await("topics", () -> !activity.displayList.isEmpty() && activity.displayList.get(0) instanceof ForumReply);
		return activity;
	}

	/** Opens the topic at this row, as a tap on it does, and waits for its posts. */
	private static void openTopic(ForumActivity activity, int row) throws Exception {
		// A tap on a topic row makes the same displayList show that topic's posts, so the wait
		// checks for ForumReply2 rows.
		activity.listView.performItemClick(null, row, row);
		await("posts", () -> !activity.displayList.isEmpty() && activity.displayList.get(0) instanceof ForumReply2);
	}

	private static void loadMore(ForumActivity activity) {
		ListView list = activity.listView;
		// Clicks the view of the adapter's last position, the footer that loads the next chunk.
		// With 25 topics this grows displayList from 10 to 20 rows.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	private static Dialog floorMenu(ForumActivity activity, int row) {
		activity.listView.performItemClick(null, row, row);
		// The menu is read as the latest dialog, so a caller must use it before any other dialog
		// opens.
		return ShadowDialog.getLatestDialog();
	}

	private static SelectingSortActivity compose(Intent intent) {
		SelectingSortActivity sort = ForumScreens.start(SelectingSortActivity.class, intent);
		// Runs the work queued on the main looper while the editor starts, before a test fills in
		// its fields.
		ShadowLooper.idleMainLooper();
		return sort;
	}

	private static Note note(int id, String title) {
		Note note = new Note();
		note.setNoteId(id);
		// A type-3 note with only an id and a title set; the tests later check attachments by
		// these ids.
		note.setNoteType(3);
		note.setTitle(title);
		return note;
	}

	private static String toast() {
		// Only call this after an action that shows a toast: with no toast yet, the text is null
		// and toString() throws.
		return ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void topicsComeInChunksAndPages() throws Exception {
		ChatService author = author();
		for (int i = 1; i <= 25; i++)
			topic(author, 20003, "帖子" + i);
		signIn(READER);
		ForumActivity activity = open(20003);
		assertEquals(10, activity.displayList.size());
		assertEquals("帖子25", ((ForumReply) activity.displayList.get(0)).getName());
		loadMore(activity);
		await("more", () -> activity.displayList.size() == 20);
		assertEquals("帖子6", ((ForumReply) activity.displayList.get(19)).getName());
		assertEquals(2, activity.pageNumAdapter.getCount());
		// The page strip shows 1 and 2 apart, the current page in its colour.
		ShadowLooper.idleMainLooper();
		// The looper idle above lets the page gallery lay out its children before their positions
		// and text colours are read.
		TextView one = (TextView) activity.pageGallery.getChildAt(0), two = (TextView) activity.pageGallery.getChildAt(1);
		assertEquals("2", two.getText().toString());
		assertTrue(two.getLeft() > one.getRight());
		assertEquals(0xff74d6ff, one.getCurrentTextColor());

		// On page 1 the previous button only shows the is-first toast.
		activity.findViewById(R.id.forword_btn).performClick();
		assertEquals(app().getString(R.string.label_is_first), toast());
		activity.findViewById(R.id.next_btn).performClick();
		// Next replaces the list with page 2, whose first row is 帖子5.
		await("page 2", () -> activity.noticePage == 2 && activity.displayList.size() == 5);
		assertEquals("帖子5", ((ForumReply) activity.displayList.get(0)).getName());
		activity.findViewById(R.id.next_btn).performClick();
		// On the last page, next only toasts and noticePage stays 2.
		assertEquals(app().getString(R.string.label_is_last), toast());
		assertEquals(2, activity.noticePage);
	}

	@Test
	public void aTopicsRepliesLoadMore() throws Exception {
		ChatService author = author();
		topic(author, 20003, "长帖");
		signIn(READER);
		ForumActivity activity = open(20003);
		// The topic's id, taken from its list row, is the label that the replies are sent to.
		int label = ((ForumReply) activity.displayList.get(0)).getId();
		for (int i = 1; i <= 12; i++) {
			String text = "第" + i + "条回复";
			// Each reply waits for its 1017/6 answer before the next one is sent, so the replies
			// are stored in the order of i.
			reply(1017, 6, () -> author.getSession().sendReplyWithAttachRequest(label, 0, text, AUTHOR, "阿彩", "长帖", new ArrayList()));
		}
		openTopic(activity, 0);
		assertEquals(10, activity.displayList.size());
		// topic() gives the first post its title followed by 的内容 as content, and currentPost holds
		// that post.
		assertEquals("长帖的内容", activity.currentPost.getContent());
		loadMore(activity);
		await("more", () -> activity.displayList.size() == 13);
		assertEquals("第12条回复", ((ForumReply2) activity.displayList.get(12)).getContent());
	}

	@Test
	public void aNewTopicIsPostedBehindThePointsCheck() throws Exception {
		signIn(READER);
		// Opens with open0 because the plate is empty for this test.
		ForumActivity activity = open0(20003);
		activity.findViewById(R.id.forum_new).performClick();
		// READER has no points yet, so the new-topic button only toasts and opens no editor.
		assertEquals(app().getString(R.string.privilege_no_enough_points), toast());

		ImServer.get().grantPoints(READER, 10);
		// The points grant reaches the app asynchronously. Waiting until my_points in the
		// preferences is 10 makes the second tap see the new value.
		await("points", () -> ForumScreens.prefs().getInt("my_points", 0) == 10);
		activity.findViewById(R.id.forum_new).performClick();
		// A confirm dialog comes before the editor; the intent it starts carries the plate id.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		Intent intent = nextStarted(activity);
		assertEquals(20003, intent.getIntExtra("plateid", 0));
		SelectingSortActivity sort = compose(intent);
		((EditText) sort.findViewById(R.id.content)).setText("大家好");
		// Content without a title is refused with a toast, and the editor stays open.
		sort.findViewById(R.id.forum_new).performClick();
		assertEquals(app().getString(R.string.label_title_content_null), toast());
		assertFalse(sort.isFinishing());

		// The attach button starts the note picker for a result, with num 5 in its intent.
		sort.findViewById(R.id.attchment_add_btn).performClick();
		Intent pick = Shadows.shadowOf(sort).getNextStartedActivityForResult().intent;
		assertEquals(5, pick.getIntExtra("num", 0));
		ArrayList notes = new ArrayList();
		notes.add(note(9, "自画像"));
		Shadows.shadowOf(sort).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("notes", notes));
		// a second pick is added to the first
		ArrayList more = new ArrayList();
		more.add(note(10, "风景"));
		Shadows.shadowOf(sort).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("notes", more));

		((EditText) sort.findViewById(R.id.titleTxt)).setText("新人报到");
		// With both title and content the post is sent. The editor finishes, and the plate list
		// reloads with the new topic as row 0.
		sort.findViewById(R.id.forum_new).performClick();
		await("posted", sort::isFinishing);
		assertEquals(app().getString(R.string.label_create_success), toast());
		await("list refreshed", () -> !activity.displayList.isEmpty()
				&& "新人报到".equals(((ForumReply) activity.displayList.get(0)).getName()));
		openTopic(activity, 0);
		// The attachments keep the order in which they were picked.
		assertEquals(9, activity.currentPost.getAttachments().get(0).getNoteId());
		assertEquals(10, activity.currentPost.getAttachments().get(1).getNoteId());
	}

	/** The plate with no topics yet. */
	private static ForumActivity open0(int plate) throws Exception {
		Intent intent = new Intent(app(), ForumActivity.class).putExtra("plateid", plate).putExtra("plateName", "版块")
				.putExtra("is_from", false);
		ForumActivity activity = ForumScreens.start(ForumActivity.class, intent);
		// An empty plate never gets a ForumReply row, so this waits for the notice state and the
		// visible empty view instead.
		await("empty plate", () -> activity.showingNotice && activity.emptyView.getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void aReplyReachesTheTopicsAuthor() throws Exception {
		ChatService author = author();
		topic(author, 20003, "求配色建议");
		signIn(READER);
		ForumActivity activity = open(20003);
		openTopic(activity, 0);
		// This button opens the reply editor for the topic that is shown.
		activity.findViewById(R.id.forum_explain2).performClick();
		SelectingSortActivity sort = compose(nextStarted(activity));
		((EditText) sort.findViewById(R.id.content)).setText("试试蓝配橙");
		sort.findViewById(R.id.forum_new).performClick();
		await("replied", sort::isFinishing);
		assertEquals(app().getString(R.string.forum_reply_success), toast());
		// The reply becomes row 1, after the topic's own post.
		await("list refreshed", () -> activity.displayList.size() == 2);
		assertEquals("试试蓝配橙", ((ForumReply2) activity.displayList.get(1)).getContent());

		// The author is told through a chang.have.forum.reply broadcast. After it, MessageList
		// started without an intent lists the reply.
		await("told", () -> Shadows.shadowOf(app()).getBroadcastIntents().stream()
				.anyMatch(sent -> "chang.have.forum.reply".equals(sent.getAction())));
		MessageList centre = ForumScreens.start(MessageList.class, null);
		assertEquals(1, centre.forumMessages.size());
		assertEquals("试试蓝配橙", ((ForumReply2) centre.forumMessages.get(0)).getContent());
		// The message's dialog opens the topic with labeltitle set. A ForumActivity started from
		// that intent shows the posts directly, and back finishes it.
		centre.messageListView.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.read_note).performClick();
		Intent opened = nextStarted(centre);
		assertEquals("求配色建议", opened.getStringExtra("labeltitle"));
		ForumActivity topic = ForumScreens.start(ForumActivity.class, opened);
		await("topic from the message centre", () -> topic.displayList.size() == 2);
		assertEquals("求配色建议的内容", ((ForumReply2) topic.displayList.get(0)).getContent());
		topic.onBackPressed();
		assertTrue(topic.isFinishing());
	}

	@Test
	public void theFloorMenuCopiesOpensTheAuthorAndTheNote() throws Exception {
		ChatService author = author();
		topic(author, 20003, "我的新画");
		signIn(READER);
		ForumActivity activity = open(20003);
		int label = ((ForumReply) activity.displayList.get(0)).getId();
		ArrayList notes = new ArrayList();
		notes.add(note(7, "向日葵"));
		// The one reply carries note 7 and is row 1 of the posts, after the topic.
		reply(1017, 6, () -> author.getSession().sendReplyWithAttachRequest(label, 0, "附上原图", AUTHOR, "阿彩", "我的新画", notes));
		openTopic(activity, 0);

		// copy_reply puts the reply's text on the clipboard.
		floorMenu(activity, 1).findViewById(R.id.copy_reply).performClick();
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("附上原图", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		floorMenu(activity, 1).findViewById(R.id.auther_note).performClick();
		Intent page = nextStarted(activity);
		assertEquals(PersonalPageActivity.class.getName(), page.getComponent().getClassName());
		// The author's page receives the jid with /HuaLiao appended.
		assertEquals(AUTHOR + "/HuaLiao", page.getStringExtra("jid"));

		// The row is built straight from postAdapter so that its attachment grid can be tapped.
		// Cell 0 opens NoteReadActivity with that note's id.
		View row = activity.postAdapter.getView(1, null, activity.listView);
		GridView attachments = (GridView) row.findViewById(R.id.attachment_view);
		attachments.performItemClick(null, 0, 0);
		Intent read = nextStarted(activity);
		assertEquals(NoteReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals(7, read.getIntExtra("noteId", 0));
	}

	/** The administrator of plate 20002 tops a topic; on plate 20003 he has no manager entry. */
	@Test
	public void onlyThePlatesAdministratorOperates() throws Exception {
		ChatService author = author();
		topic(author, 20002, "每周涂鸦主题");
		topic(author, 20003, "笔刷问题");
		signIn(ADMIN);
		// The forum home is opened and its plate sync awaited first. After that the database
		// reports the privilege for plate 20002.
		ForumMainActivity home = ForumScreens.start(ForumMainActivity.class, null);
		await("plates", () -> home.communityAdapter.getCount() == 3);
		assertTrue(DBAdapter.getInstance(app()).isPrivilegeOpened("20002"));

		ForumActivity other = open(20003);
		openTopic(other, 0);
		// On plate 20003 the floor menu hides the manager entry.
		assertEquals(View.GONE, floorMenu(other, 0).findViewById(R.id.manager_operate).getVisibility());
		int label = ((ForumReply2) other.displayList.get(0)).getId();
		// The same operation sent by hand for 20003 gets result 2. The same request on plate 20002
		// gets 0 in aRefusedReplyEndsTheWait.
		assertEquals(2, reply(1017, 7, () -> ForumScreens.session().sendOperateRequest(7, label, 0, "1")).getInt("result"));

		ForumActivity activity = open(20002);
		openTopic(activity, 0);
		// manager_operate opens the operation dialog, and reply_comment then a confirm dialog tops
		// the topic. The visible dingImage and status "1" show that the operation took effect.
		floorMenu(activity, 0).findViewById(R.id.manager_operate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.reply_comment).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("topped", () -> activity.dingImage.getVisibility() == View.VISIBLE);
		assertEquals(app().getString(R.string.operate_success), toast());
		assertEquals("1", activity.currentPost.getStatus());

		// a confirmation cancelled by a touch outside is not reused for the next operation
		floorMenu(activity, 0).findViewById(R.id.manager_operate).performClick();
		// read_note is chosen and its confirmation cancelled. Then auther_note is confirmed, and
		// the resulting status 13 with the visible suoImage shows that it was the lock that ran.
		ShadowDialog.getLatestDialog().findViewById(R.id.read_note).performClick();
		ShadowDialog.getLatestDialog().cancel();
		floorMenu(activity, 0).findViewById(R.id.manager_operate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.auther_note).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("locked", () -> activity.suoImage.getVisibility() == View.VISIBLE);
		assertEquals("13", activity.currentPost.getStatus());
	}

	/** A topic its plate's administrator deletes leaves the plate's list when he goes back. */
	@Test
	public void aDeletedTopicLeavesTheList() throws Exception {
		ChatService author = author();
		topic(author, 20002, "留下");
		topic(author, 20002, "删掉");
		signIn(ADMIN);
		ForumMainActivity home = ForumScreens.start(ForumMainActivity.class, null);
		await("plates", () -> home.communityAdapter.getCount() == 3);
		ForumActivity activity = open(20002);
		// Both topics are on plate 20002, where ADMIN has the manager entry.
		assertEquals(2, activity.displayList.size());
		openTopic(activity, 0);
		floorMenu(activity, 0).findViewById(R.id.manager_operate).performClick();
		// In this operation dialog, copy_reply is the entry that deletes the topic.
		ShadowDialog.getLatestDialog().findViewById(R.id.copy_reply).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("deleted", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app().getString(R.string.operate_success), toast());
		// After the deletion the open topic reloads with no posts. Back then reloads the plate
		// list with only 留下.
		await("the topic reloaded empty", () -> activity.displayList.isEmpty());
		activity.onBackPressed();
		await("the list without it", () -> activity.displayList.size() == 1 && activity.displayList.get(0) instanceof ForumReply);
		assertEquals("留下", ((ForumReply) activity.displayList.get(0)).getName());
	}

	/** The topic is locked while the reply is written: the server refuses it and the wait ends. */
	@Test
	public void aRefusedReplyEndsTheWait() throws Exception {
		ChatService author = author();
		topic(author, 20002, "临时帖");
		ChatService admin = other(ADMIN);
		signIn(READER);
		ForumActivity activity = open(20002);
		openTopic(activity, 0);
		activity.findViewById(R.id.forum_explain2).performClick();
		SelectingSortActivity sort = compose(nextStarted(activity));
		// The administrator's operate request with "3" locks the topic after the editor opened and
		// before the reply is sent; it gets result 0.
		int label = activity.currentPost.getId();
		assertEquals(0, reply(1017, 7, () -> admin.getSession().sendOperateRequest(7, label, 0, "3")).getInt("result"));
		((EditText) sort.findViewById(R.id.content)).setText("还能回复吗");
		sort.findViewById(R.id.forum_new).performClick();
		// Sending shows a waiting dialog. The server's refusal must close it, show the failure
		// toast and leave the editor open.
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		await("refused", () -> !waiting.isShowing());
		assertEquals(app().getString(R.string.forum_reply_failed), toast());
		assertFalse(sort.isFinishing());
	}

	/** A reply's author deletes it; a reader of someone else's reply gets no delete entry. */
	@Test
	public void authorsDeleteTheirOwnReplies() throws Exception {
		ChatService author = author();
		topic(author, 20003, "晒晒作品");
		signIn(READER);
		ForumActivity activity = open(20003);
		ForumReply first = (ForumReply) activity.displayList.get(0);
		for (int i = 1; i <= 19; i++) {
			String text = "第" + i + "楼";
			reply(1017, 6, () -> author.getSession().sendReplyWithAttachRequest(first.getId(), 0, text, AUTHOR, "阿彩", "晒晒作品",
					new ArrayList()));
		}
		// This reply goes through the reader's own session, unlike the 19 before it.
		reply(1017, 6, () -> ForumScreens.session().sendReplyWithAttachRequest(first.getId(), 0, "我的回复", AUTHOR, "嘟嘟", "晒晒作品",
				new ArrayList()));
		openTopic(activity, 0);

		// Row 1 is AUTHOR's reply, so the reader's floor menu hides personal_operate.
		assertEquals(View.GONE, floorMenu(activity, 1).findViewById(R.id.personal_operate).getVisibility());
		activity.findViewById(R.id.next_btn).performClick();
		await("page 2", () -> activity.messagePage == 2 && activity.displayList.size() == 1);
		// On page 2, row 0 is the reader's reply; read_note in the personal dialog and then
		// confirm deletes it.
		floorMenu(activity, 0).findViewById(R.id.personal_operate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.read_note).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		// The deleted reply stays in the list with 8 in its status. Its row shows the
		// deleted-by-author label instead of its text.
		await("deleted", () -> ((ForumReply2) activity.displayList.get(0)).getStatus().contains("8"));
		View row = activity.postAdapter.getView(0, null, activity.listView);
		assertEquals(app().getString(R.string.label_reply_del_by_personal),
				((TextView) row.findViewById(R.id.forum_content)).getText().toString());
	}

	@Test
	public void thePlateListSwitchesToAnotherPlate() throws Exception {
		ChatService author = author();
		topic(author, 20003, "画技");
		signIn(READER);
		// The forum home is opened so that AppUtils.itemList holds its 5 plates before the popup
		// lists them.
		ForumScreens.start(ForumMainActivity.class, null);
		await("plates", () -> com.lanberix.hualiao.utils.AppUtils.itemList.size() == 5);
		ForumActivity activity = open(20003);
		activity.findViewById(R.id.turn_plate_btn).performClick();
		// Read by reflection under the field name platePopup; renaming that field breaks this
		// line.
		PopupWindow plates = ReflectionHelpers.getField(activity, "platePopup");
		assertTrue(plates.isShowing());
		ListView list = (ListView) plates.getContentView().findViewById(R.id.platelist);
		// Row 1 of the popup is plate 10002, 问题反馈. Choosing it starts a new ForumActivity for that
		// plate and finishes this one.
		list.performItemClick(null, 1, 1);
		Intent intent = nextStarted(activity);
		assertEquals(10002, intent.getIntExtra("plateid", 0));
		assertEquals("问题反馈", intent.getStringExtra("plateName"));
		assertTrue(activity.isFinishing());
	}
}
