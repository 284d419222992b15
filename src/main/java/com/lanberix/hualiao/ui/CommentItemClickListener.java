/*
 * Opens the comment action menu for a tapped comment. It first stores the ChatRecord in
 * selectedRecord so the menu's actions can reach it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.ChatRecord;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final NoteCommentActivity activity;

	CommentItemClickListener(NoteCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parentView, View clickedView, int position, long id) {
		// Positions at or past the list size, such as a footer row, are ignored, so get never goes
		// out of range.
		if (position < activity.comments.size()) {
			activity.selectedRecord = (ChatRecord) activity.comments.get(position);
			NoteCommentActivity.showCommentMenu(activity, activity.selectedRecord.getJid(), activity.selectedRecord.getContent());
		}
	}
}
