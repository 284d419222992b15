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
		// Positions at or past commentList's size are ignored.
		if (position < activity.commentList.size()) {
			activity.selectedRecord = (ChatRecord) activity.commentList.get(position);
			activity.startNoteActivity(activity.selectedRecord.getNoteId(),activity.selectedRecord.getContent());
		}
	}
}
