/*
 * Tests NoteReadActivity on notes that alice publishes through NoteTesting and bob picks up from
 * the NotePage hub. It covers replay and seeking, pausing the replay thread, continuing a scrawl,
 * flower votes, collecting and reopening by id, and a screenshot for sharing. pickUp is the common
 * entry: it opens the hub with notesum 1, taps readNote and builds the reader from the intent the
 * hub started. Server answers arrive asynchronously, so every step waits with await on a field of
 * the activity.
 */
package com.lanberix.hualiao.ui;

import static com.lanberix.hualiao.ui.NoteTesting.ALICE;
import static com.lanberix.hualiao.ui.NoteTesting.BOB;
import static com.lanberix.hualiao.ui.NoteTesting.await;
import static com.lanberix.hualiao.ui.NoteTesting.other;
import static com.lanberix.hualiao.ui.NoteTesting.publish;
import static com.lanberix.hualiao.ui.NoteTesting.tap;
import static com.lanberix.hualiao.ui.NoteTesting.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Picking up and reading notes: replay, votes, collecting, opening by id. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoteReadTest {
	@Before
	public void setUp() {
		NoteTesting.reset();
	}

	/** From the note hub, a random note of another user is picked up (1008/3) and opened. */
	private NoteReadActivity pickUp() throws Exception {
		// notesum 1 keeps the hub's readNote entry enabled.
		NotePage page = Robolectric.buildActivity(NotePage.class, new Intent().putExtra("notesum", 1)).setup().get();
		page.findViewById(R.id.readNote).performClick();
		Intent read = shadowOf(page).getNextStartedActivity();
		assertEquals(NoteReadActivity.class.getName(), read.getComponent().getClassName());
		final NoteReadActivity reader = Robolectric.buildActivity(NoteReadActivity.class, read).setup().get();
		// headline is set once the answer for the picked-up note has arrived.
		await("the picked-up note", () -> reader.headline != null);
		return reader;
	}

	@Test
	public void picksUpANoteAndReplaysItsDrawing() throws Exception {
		publish(other(ALICE), 1, 1, "春天");
		user(BOB);
		final NoteReadActivity reader = pickUp();
		reader.findViewById(R.id.note_read_btn).performClick();
		assertEquals("春天", reader.titleText.getText().toString());
		assertEquals("alice", reader.authorText.getText().toString());
		// A pause, held while the replay thread waits, and a resume carry the replay on to its end.
		await("the replay", () -> reader.replayThread != null);
		// note_play_tab toggles the replay: the first tap pauses it, and the second resumes it
		// after 500 ms of real time.
		reader.findViewById(R.id.note_play_tab).performClick();
		assertFalse(reader.replayThread.isRunning());
		Thread.sleep(500);
		reader.findViewById(R.id.note_play_tab).performClick();
		await("the end of the replay", () -> reader.canGraffiti);
		// At the end of the replay, playPosition equals the number of draw units.
		assertEquals(reader.drawUnits.length, reader.drawView.playPosition);
		// The fill at the start of the drawing is a progress mark of the seek bar; seeking near it
		// moves the replay back to it.
		assertEquals(1, reader.frames.size());
		// Progress 1, reported as from the user, lies near the first frame. frames.get(0)[1] is
		// the draw-unit position the replay jumps back to.
		reader.seekListener.onProgressChanged(reader.seekBar, 1, true);
		assertEquals(((int[]) reader.frames.get(0))[1], reader.drawView.playPosition);
		tap(reader.findViewById(R.id.note_mood_read_tab), R.id.comment_msg_text);
	}

	/** A note picked up twice is one row of 收到的纸条, and loading more does not list it again. */
	@Test
	public void aNotePickedUpTwiceIsListedOnce() throws Exception {
		publish(other(ALICE), 1, 1, "重逢");
		user(BOB);
		DBAdapter db = DBAdapter.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		// Long.MAX_VALUE as the time bound takes every row whatever its time; group 2 is the
		// inbox.
		String anyTime = String.valueOf(Long.MAX_VALUE);
		for (int n = 0; n < 2; n++) {
			pickUp();
			// The reader saves its row while the service hands it the answer, under the listeners' lock.
			synchronized (ReflectionHelpers.getField(BusiFlowProvider.getInstance(), "listeners")) {
				assertEquals(1, db.getNotesPage("2", anyTime, "30").size());
			}
		}
		HistoryNoteActivity history = Robolectric.buildActivity(HistoryNoteActivity.class).setup().get();
		await("the inbox", () -> history.inboxNotes.size() == 1);
		// Loading older notes from the server must not list the same note a second time. send_note
		// becoming enabled marks the end of that load.
		history.onLoadFinished();
		shadowOf(Looper.getMainLooper()).idle();
		await("the server's older notes", () -> history.send_note.isEnabled());
		assertEquals(1, history.inboxNotes.size());
		synchronized (ReflectionHelpers.getField(BusiFlowProvider.getInstance(), "listeners")) {
			assertEquals(1, db.getNotesPage("2", anyTime, "30").size());
		}
	}

	@Test
	public void aScrawlIsContinuedByItsReader() throws Exception {
		ChatService alice = other(ALICE);
		int id = publish(alice, 4, 1, "接龙");
		user(BOB);
		final NoteReadActivity reader = pickUp();
		reader.findViewById(R.id.note_read_btn).performClick();
		await("the end of the replay", () -> reader.canGraffiti);
		reader.findViewById(R.id.note_graffiti_read_tab).performClick();
		// A stroke is drawn on the paint view, and note_graffiti_write_tab then opens submitDialog
		// for the submit.
		NoteTesting.stroke(reader.paintView, 10);
		reader.findViewById(R.id.note_graffiti_write_tab).performClick();
		reader.submitDialog.findViewById(R.id.confirm_button).performClick();
		await("the continuation's result", () -> reader.isFinishing());
		assertEquals(reader.getString(R.string.solitaire_success), ShadowToast.getTextOfLatestToast());
		// Asks the server for the note's detail from alice's session and reads noteobj from the
		// 1008/7 answer. The continued drawing must be longer and must start with the original
		// DRAWING followed by "|".
		String drawing = NoteTesting.answer(1008, 7, () -> {
			alice.getSession().sendNoteDetailRequest(id);
			return null;
		}).getString("noteobj");
		assertTrue(drawing.length() > NoteTesting.DRAWING.length());
		assertTrue(drawing.startsWith(NoteTesting.DRAWING + "|"));
	}

	@Test
	public void aFlowerVoteCountsForTheAuthorsNote() throws Exception {
		ChatService alice = other(ALICE);
		int id = publish(alice, 3, 1, "大作");
		user(BOB);
		final NoteReadActivity reader = pickUp();
		reader.findViewById(R.id.note_read_btn).performClick();
		reader.findViewById(R.id.note_support_button).performClick();
		// The vote count on the button reads "1" after the server's answer.
		await("the vote's result", () -> "1".equals(reader.supportButton.getText().toString()));
		assertEquals(reader.getString(R.string.vote_success), ShadowToast.getTextOfLatestToast());
		// A second vote of the same reader is refused by the button (canSupport is cleared).
		reader.findViewById(R.id.note_support_button).performClick();
		assertFalse(reader.canSupport);
		// The reader's noteId is still the id the note was published with.
		assertEquals(id, reader.noteId);
	}

	@Test
	public void aCollectedNoteOpensByIdFromTheCollection() throws Exception {
		publish(other(ALICE), 2, 1, "寻友");
		user(BOB);
		final NoteReadActivity reader = pickUp();
		reader.findViewById(R.id.note_read_btn).performClick();
		await("the end of the replay", () -> reader.canGraffiti);
		reader.findViewById(R.id.note_collect_button).performClick();
		await("the collect result", () -> "1".equals(reader.collectButton.getText().toString()));
		assertEquals(reader.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());

		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// The collection fills here without startLoadMore and holds the one collected note.
		await("the collection", () -> collect.notes.size() == 1);
		// The row, read back from the device's collection, keeps its author.
		assertEquals("alice", ((Note) collect.notes.get(0)).getNickname());
		assertEquals(ALICE, ((Note) collect.notes.get(0)).getJid());
		collect.listView.performItemClick(null, 0, 0);
		Intent open = shadowOf(collect).getNextStartedActivity();
		assertTrue(open.getBooleanExtra("readById", false));
		// A fresh reader built from the readById intent fetches the note's info by id and shows
		// its title.
		final NoteReadActivity byId = Robolectric.buildActivity(NoteReadActivity.class, open).setup().get();
		await("the note's info", () -> "寻友".equals(byId.titleText.getText().toString()));
		byId.findViewById(R.id.note_play_tab).performClick();
		// The drawing is then replayed to its end, with playPosition reaching the number of draw
		// units.
		await("the replay of the cached drawing", () -> byId.drawView != null && byId.drawView.playPosition == byId.drawUnits.length);
	}

	@Test
	public void aReadNoteIsScreenshotAndShared() throws Exception {
		publish(other(ALICE), 1, 1, "截图");
		user(BOB);
		final NoteReadActivity reader = pickUp();
		reader.findViewById(R.id.note_read_btn).performClick();
		await("the end of the replay", () -> reader.canGraffiti);
		reader.findViewById(R.id.note_ff_or_camera_tab).performClick();
		await("the share dialog", () -> reader.shareDialog != null && reader.shareDialog.isShowing());
		// The screenshot path is the external storage directory plus /hualiao/screen/ and the
		// reader's screenshotName. The file must be non-empty, and the same path is passed to
		// ShareActivity as the pic extra.
		String shot = Environment.getExternalStorageDirectory().getPath() + "/hualiao/screen/" + reader.screenshotName;
		assertTrue(new File(shot).length() > 0);
		reader.shareDialog.findViewById(R.id.confirm_button).performClick();
		Intent share = shadowOf(reader).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(shot, share.getStringExtra("pic"));
	}
}
