/*
 * Saves the current note to a file under the given directory, then records it as a new row in the
 * notes database. The Note's fields come from the activity's current state.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;

final class SaveNoteRunnable implements Runnable {

	SaveNoteRunnable(NoteWriteActivity act, String dir, String dt) {
		this.activity = act;
		this.savePath = dir;
		this.data = dt;
	}

	final NoteWriteActivity activity;
	private final String savePath;
	private final String data;

	@Override
	public final void run() {
		// The old file named after noteTitle is deleted before writing, so the note is not left as
		// two files.
		activity.deleteNativeNoteFile(savePath, activity.noteTitle);
		activity.saveNoteToFile(savePath, data);
		Note note = new Note();
		note.setNoteId(activity.noteId);
		note.setNoteType(activity.noteType);
		note.setGroup(activity.noteStatus);
		note.setKey(activity.accountKey);
		note.setJid(activity.accountPath);
		note.setTitle(activity.inputTitle);
		// Content is read from activity.savedPath after saveNoteToFile returns.
		note.setContent(activity.savedPath);
		note.setTime(System.currentTimeMillis());
		// Always inserts, never updates, so running it twice adds two rows.
		DBAdapter.getInstance(activity).insertNote(note);
	}
}
