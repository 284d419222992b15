/*
 * Saves the drawing as a local draft, shows a "saved" toast and closes the activity. An existing
 * note is overwritten in place. Otherwise a new file is written and a new database row added for
 * it.
 */
package com.lanberix.hualiao.ui;

import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.model.Note;

final class SaveToLocalRunnable implements Runnable {

	SaveToLocalRunnable(NoteWriteActivity act, String rootPath, String dt) {
		this.activity = act;
		this.rootPath = rootPath;
		this.data = dt;
	}

	final NoteWriteActivity activity;

	private final String rootPath;
	private final String data;

	@Override
	public final void run() {
		// Overwrites in place only when noteTitle is non-blank and a note with that title exists;
		// a null, empty or whitespace-only title takes the new-draft path.
		if (activity.noteTitle != null && activity.noteTitle.trim().length() > 0
				&& DBAdapter.getInstance(activity).hasNote(activity.noteTitle)) {
			activity.saveDraftFile(rootPath + "/hualiao/note/", activity.noteTitle, data);
		} else {
			// A null name lets saveDraftFile pick the file name, and the new row's content comes
			// from savedFilePath afterwards.
			activity.saveDraftFile(rootPath + "/hualiao/note/", null, data);
			Note note = new Note();
			note.setNoteId(0);
			note.setNoteType(activity.noteType);
			note.setGroup(4);
			// Key and title are both noteTitle, which may be null or blank on this path.
			note.setKey(activity.noteTitle);
			note.setJid(activity.accountPath);
			note.setTitle(activity.noteTitle);
			note.setTime(System.currentTimeMillis());
			note.setContent(activity.savedFilePath);
			DBAdapter.getInstance(activity).insertNote(note);
		}
		// Cleanup happens on both paths, after the write and any insert have finished.
		activity.dismissLoading();
		Toast.makeText(activity, R.string.have_saved, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
