/*
 * Handles a tap on a history row, taking the note at that position in shownNotes. If the screen
 * came from a notification, the note is put into an intent naming ForumActivity, set as result
 * code 1, and the screen finishes. Otherwise notes whose group is 4 open NoteWriteActivity with
 * their content, title and type. All other notes open NoteReadActivity by jid, type and id, with
 * needSave false.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.Note;

final class HistoryNoteItemClickListener implements
		AdapterView.OnItemClickListener {
	final HistoryNoteActivity activity;

	HistoryNoteItemClickListener(HistoryNoteActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		
		if (activity.fromNotification) {
			Intent intent = new Intent(activity, ForumActivity.class);
			// The cast requires each Note in shownNotes to be Parcelable.
			intent.putExtra("notes", (Parcelable) activity.shownNotes.get(paramInt));
			activity.setResult(1, intent);
			activity.finish();
			return;
		}
		
		if (4 == ((Note) activity.shownNotes.get(paramInt)).getGroup()) {
			Intent intent = new Intent(activity, NoteWriteActivity.class);
			intent.putExtra("notecontent", ((Note) activity.shownNotes.get(paramInt))
					.getContent());
			intent.putExtra("notetitle", ((Note) activity.shownNotes.get(paramInt)).getTitle());
			intent.putExtra("notetype", ((Note) activity.shownNotes.get(paramInt)).getNoteType());
			activity.startActivity(intent);
		} else {
			Intent intent2 = new Intent(activity, NoteReadActivity.class);
			intent2.putExtra("jid", ((Note) activity.shownNotes.get(paramInt)).getJid());
			intent2.putExtra("readById", true);
			intent2.putExtra("noteType", ((Note) activity.shownNotes.get(paramInt)).getNoteType());
			intent2.putExtra("noteId", ((Note) activity.shownNotes.get(paramInt)).getNoteId());
			intent2.putExtra("needSave", false);
			activity.startActivity(intent2);
		}
	}
}
