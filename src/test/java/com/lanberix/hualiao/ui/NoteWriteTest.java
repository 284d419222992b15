/*
 * Drives the note writing screen under Robolectric against the ImServer that NoteTesting resets
 * before each test, so database, server and listener state from one test does not reach the next.
 * Three flows are checked. A published note is saved on the device and then reported to another
 * account. A draft saved on leaving shows in the history screen and reopens with the same drawing.
 * A note kept on the SD card can be saved under a name, reopened from the open tab's list and
 * deleted. Tests that need a logged-in account call user before building the writer.
 */
package com.lanberix.hualiao.ui;

import static com.lanberix.hualiao.ui.NoteTesting.ALICE;
import static com.lanberix.hualiao.ui.NoteTesting.BOB;
import static com.lanberix.hualiao.ui.NoteTesting.answer;
import static com.lanberix.hualiao.ui.NoteTesting.await;
import static com.lanberix.hualiao.ui.NoteTesting.other;
import static com.lanberix.hualiao.ui.NoteTesting.stroke;
import static com.lanberix.hualiao.ui.NoteTesting.tap;
import static com.lanberix.hualiao.ui.NoteTesting.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Writing notes: publishing, drafts reopened from the history, notes kept on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoteWriteTest {
	/**
	 * Assigned in setUp after the reset, so each test reads the adapter that reset just created
	 * for this test's application.
	 */
	private DBAdapter db;

	@Before
	public void setUp() {
		// Must come before getInstance below, because reset clears the cached DBAdapter instance;
		// fetching first would return the previous test's adapter.
		NoteTesting.reset();
		db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup takes the activity through create, start and resume, so paintView and the tab views
	 * exist when it is returned.
	 */
	private static NoteWriteActivity writer(Intent intent) {
		return Robolectric.buildActivity(NoteWriteActivity.class, intent).setup().get();
	}

	/**
	 * The time bound is taken fresh on each call, so notes saved while an await loop is polling
	 * are not cut off by an earlier timestamp.
	 */
	private ArrayList notes(int group) {
		return db.getNotesPage(String.valueOf(group), String.valueOf(System.currentTimeMillis() + 1), "30");
	}

	@Test
	public void aPublishedNoteIsSentAndPickedUpByAnother() throws Exception {
		// Both calls write the same account preferences, so user must come second to leave Bob as
		// the account the writer reads.
		ChatService alice = other(ALICE);
		user(BOB);
		// Note type 1 is also the group that notes(1) later searches for the saved copy.
		final NoteWriteActivity writer = writer(new Intent().putExtra("notetype", 1).putExtra("subtype", 2));
		stroke(writer.paintView, 10);
		// The mood tab opens the commit dialog; its confirm button starts disabled, and the test
		// types a title before confirming.
		writer.findViewById(R.id.note_mood_tab).performClick();
		Dialog commit = ShadowDialog.getLatestDialog();
		assertFalse(commit.findViewById(R.id.confirm_button).isEnabled());
		((EditText) commit.findViewById(R.id.note_name_edit)).setText("第一张");
		commit.findViewById(R.id.confirm_button).performClick();
		// Publishing is asynchronous, so the test polls the looper until the exit confirmation
		// appears after the publish result.
		await("the publish result", () -> writer.exitConfirmDialog != null && writer.exitConfirmDialog.isShowing());
		// The local copy is written separately from the publish result, so it gets its own wait.
		await("the sent note saved", () -> notes(1).size() == 1);
		Note sent = (Note) notes(1).get(0);
		assertEquals("第一张", sent.getTitle());
		assertEquals(1, sent.getNoteType());
		// The note's content is a file path, and that drawing file must not be empty.
		assertTrue(new File(sent.getContent()).length() > 0);

		// answer registers its listener before sending, so Alice's count reply (1008/3) cannot
		// arrive unheard; its headline and noteid must match Bob's saved note.
		JSONObject picked = answer(1008, 3, () -> {
			alice.getSession().sendNoteCountRequest();
			return null;
		});
		assertEquals("第一张", picked.getString("headline"));
		assertEquals(sent.getNoteId(), picked.getInt("noteid"));
	}

	@Test
	public void theBarsLabelsStayReadableThroughATap() {
		// tap asserts the label's colour before, during and after the press, so this passes only
		// if forward_text is white, blue while held, then white again.
		tap(writer(new Intent().putExtra("notetype", 1).putExtra("subtype", 2)).findViewById(R.id.note_one_back), R.id.forward_text);
	}

	@Test
	public void aDraftIsSavedAndReopenedFromTheHistory() throws Exception {
		user(BOB);
		final NoteWriteActivity writer = writer(new Intent().putExtra("notetype", 4).putExtra("subtype", 2));
		for (int n = 0; n < 6; n++)
			stroke(writer.paintView, 30);
		// The encoded drawing after six 30-point strokes is kept for comparison with what the
		// reopened draft loads.
		final String drawn = writer.paintView.encodeData();
		// Back followed by confirm saves the draft; the writer finishing is the signal that saving
		// is done.
		writer.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the draft saved", () -> writer.isFinishing());
		String title = writer.noteTitle;
		// The generated title begins with the draft_title string, and the whole title is what the
		// history list is searched for.
		assertTrue(title.startsWith(writer.getString(R.string.draft_title)));

		final HistoryNoteActivity history = Robolectric.buildActivity(HistoryNoteActivity.class).setup().get();
		history.findViewById(R.id.drafts_note).performClick();
		// The drafts tab switches asynchronously, so shownNotes is read only after isDraft turns
		// true.
		await("the drafts tab", () -> history.isDraft);
		// Position stays -1 when no shown note carries the title, which the assertion after the
		// loop rejects.
		int position = -1;
		for (int n = 0; n < history.shownNotes.size(); n++)
			if (title.equals(((Note) history.shownNotes.get(n)).getTitle()))
				position = n;
		assertTrue(position >= 0);
		// The drawing's own auto-saves keep one default draft beside the named one.
		assertEquals(2, notes(4).size());
		assertEquals(4, ((Note) history.shownNotes.get(position)).getNoteType());
		// Clicking the entry starts a writer intent carrying the draft's title, and that same
		// intent builds the second writer.
		history.listView.performItemClick(null, position, position);
		Intent edit = shadowOf(history).getNextStartedActivity();
		assertEquals(title, edit.getStringExtra("notetitle"));
		final NoteWriteActivity again = writer(edit);
		// paintData is loaded after the screen comes up; joinInts renders it back to a string for
		// comparison with the encoded drawing.
		await("the draft's drawing", () -> again.paintData != null);
		assertEquals(drawn, com.lanberix.hualiao.utils.AppUtils.joinInts(again.paintData, again.paintData.length));
	}

	@Test
	public void aNativeNoteIsSavedUnderANameOpenedAndDeleted() throws Exception {
		user(BOB);
		// With isnative set, the writer works with a note kept on the device rather than one sent
		// to the server.
		final NoteWriteActivity writer = writer(new Intent().putExtra("isnative", true));
		stroke(writer.paintView, 10);
		// The save tab asks for a name, and the file goes to hualiao/nativenote/<name>.du on
		// external storage, which reset mounted.
		writer.findViewById(R.id.note_save_tab).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.remark_edit)).setText("我的画");
		name.findViewById(R.id.confirm_button).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "hualiao/nativenote/我的画.du");
		await("the native note's file", () -> file.length() > 0);
		assertTrue(writer.isSaved);

		writer.findViewById(R.id.note_open_tab).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.native_note_list);
		assertEquals(1, list.getCount());
		// Picking the only entry sets noteContent to the file's path and loads its drawing
		// asynchronously.
		list.performItemClick(null, 0, 0);
		assertEquals(file.getPath(), writer.noteContent);
		await("the native note's drawing", () -> writer.paintData != null);

		writer.findViewById(R.id.note_open_tab).performClick();
		list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.native_note_list);
		// A long press on the entry opens a menu whose auther_note item deletes the file.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.auther_note).performClick();
		assertFalse(file.exists());
	}
}
