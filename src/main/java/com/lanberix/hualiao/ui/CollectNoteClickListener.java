/*
 * Handles a tap on a collected note. In edit mode it flips the note's checked flag, turns
 * select-all off if it was on, and redraws the list. Otherwise it opens NoteReadActivity with the
 * note's jid, type and id, plus the readById, rankList and needSave flags.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.Note;

/** Used to respond to the click of collect's title.
 */
final class CollectNoteClickListener implements AdapterView.OnItemClickListener {
	
	/** The handler. */
	final CollectHandler handler;
	
	/**
	 * Instantiates a new collect note click listener.
	 * @param handler 
	 */
	CollectNoteClickListener(CollectHandler handler){
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
			long arg3) {
		if (handler.activity.inEditMode) {
			if ((handler.activity.notes != null) && (!handler.activity.notes.isEmpty())) {
				// The tap position is used directly as the index into notes.
				Note note = (Note) handler.activity.notes.get(arg2);
				note.setChecked(!note.isChecked());
				// Unchecking one note means that not every note is selected anymore. Checking the
				// last unchecked note does not turn select-all back on.
				if (handler.activity.pending) {
					handler.activity.pending = false;
					handler.activity.selectAllBox.setChecked(handler.activity.pending);
				}
			}
			// The list is redrawn even when there are no notes.
			handler.activity.adapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(handler.activity, NoteReadActivity.class);
			intent.putExtra("jid", ((Note) handler.activity.notes.get(arg2)).getJid());
			intent.putExtra("readById", true);
			intent.putExtra("rankList", true);
			intent.putExtra("needSave", true);
			intent.putExtra("noteType", ((Note) handler.activity.notes.get(arg2)).getNoteType());
			intent.putExtra("noteId", ((Note) handler.activity.notes.get(arg2)).getNoteId());
			handler.activity.startActivity(intent);
		}
	}
}
