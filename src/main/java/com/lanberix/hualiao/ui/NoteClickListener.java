/*
 * Menu item that closes the comment menu and opens the note reader for the comment at a fixed
 * position.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import com.lanberix.hualiao.model.ChatRecord;

final class NoteClickListener implements View.OnClickListener {

	final MessageList list;
	private final int position;
	
	NoteClickListener(MessageList list, int position) {
		this.list = list;
		this.position = position;
	}

	public final void onClick(View view) {
		list.commentMenuDialog.dismiss();
		Intent intent = new Intent(list, NoteReadActivity.class);
		// The jid, note type and note id all come from the ChatRecord at the position captured
		// when the listener was made. readById true and needSave false are sent with them.
		intent.putExtra("jid", ((ChatRecord) list.commentMessages.get(position)).getJid());
		intent.putExtra("readById", true);
		intent.putExtra("noteType", ((ChatRecord) list.commentMessages.get(position)).getNoteType());
		intent.putExtra("noteId", ((ChatRecord) list.commentMessages.get(position)).getNoteId());
		intent.putExtra("needSave", false);
		list.startActivity(intent);
	}

}
