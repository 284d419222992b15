package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.model.Note;

/**
 * Loads the collected notes that come before the last one shown.
 */
final class CollectLoadMoreListener implements XListViewCallback {
	
	/** The handler. */
	final CollectHandler handler;

	/**
	 * Instantiates a new collect load more listener.
	 * @param handler 
	 */
	CollectLoadMoreListener(CollectHandler handler){
		this.handler = handler;
	}

	@Override
	public final void onLoadFinished() {
		// Passes 0 when no notes are shown. Otherwise it passes the collect id of the last shown
		// note.
		int noteId = 0;
		if(handler.activity.notes != null && !handler.activity.notes.isEmpty()){
			Note last = (Note) handler.activity.notes.get(handler.activity.notes.size() - 1);
			noteId = last.getId();
		}
		CollectActivity.requestCollects(handler.activity, noteId);
	}
}
