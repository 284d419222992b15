/*
 * Saves a draft file under rootPath/hualiao/note/ named activity.defaultName, then records it in
 * the notes database. It updates the existing row with that key, or inserts one if none exists.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;

final class SaveScreenshotNoteRunnable implements Runnable {

	SaveScreenshotNoteRunnable(NoteWriteActivity act, String rootPath, String dt) {
		this.activity = act;
		this.rootPath = rootPath;
		this.data = dt;
	}

	final NoteWriteActivity activity;
	private final String rootPath;
	private final String data;

	@Override
	public final void run() {
		// Example: rootPath "/root" writes into "/root/hualiao/note/" using defaultName as the
		// file name.
		activity.saveDraftFile(rootPath + "/hualiao/note/", activity.defaultName, data);
		Note note = new Note();
		note.setNoteId(0);
		note.setNoteType(activity.noteType);
		// Uses noteId 0 and group 4; SaveToLocalRunnable sets the same values for its new rows.
		note.setGroup(4);
		note.setKey(activity.defaultName);
		note.setJid(activity.accountPath);
		note.setTitle(activity.defaultName);
		note.setTime(System.currentTimeMillis());
		// savedFilePath is read after saveDraftFile returns, so it reflects that call.
		note.setContent(activity.savedFilePath);
		// defaultName doubles as key and title, so hasNote on it decides between insert and update
		// and repeated saves keep one row.
		if (!DBAdapter.getInstance(activity).hasNote(activity.defaultName))
			DBAdapter.getInstance(activity).insertNote(note);
		else
			DBAdapter.getInstance(activity).updateNoteByKey(note);
	}
}
