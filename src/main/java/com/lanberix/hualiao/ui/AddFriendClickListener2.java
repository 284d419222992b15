/*
 * Click handler bound to one row of CollectAdapter. It opens PersonalPageActivity for the Note at
 * that row's position, passing the note's jid and an addfriend extra set to true.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import com.lanberix.hualiao.model.Note;

final class AddFriendClickListener2 implements View.OnClickListener {
	final CollectAdapter adapter;
	private final int position;

	AddFriendClickListener2(CollectAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	public final void onClick(View arg0) {
		Intent intent = new Intent(adapter.activity,
				PersonalPageActivity.class);
		// The position is fixed when the listener is built, and the note is read from the
		// activity's notes list only when the row is clicked.
		intent.putExtra("jid", ((Note) adapter.activity.notes.get(position)).getJid());
		intent.putExtra("addfriend", true);
		adapter.activity.startActivity(intent);
	}
}
