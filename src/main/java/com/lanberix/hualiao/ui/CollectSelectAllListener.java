/*
 * Applies the select-all toggle: each click flips activity.pending, copies it to the checked flag
 * of every note and updates selectAllBox to match.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.model.Note;

final class CollectSelectAllListener implements View.OnClickListener {
	
	/**
	 * The activity.
	 */
	final CollectActivity activity;
	
	/**
	 * Constructor of CollectSelectAllListener
	 * @param activity 
	 */
	CollectSelectAllListener(CollectActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// For example, when pending is false, a click sets it true and checks every note, and the
		// next click unchecks them all.
		activity.pending =  !activity.pending;
		if ((activity.notes != null) && (!activity.notes.isEmpty())) {
			for (int i = 0; i < activity.notes.size(); i++){
				((Note) activity.notes.get(i)).setChecked(activity.pending);
			}
			activity.adapter.notifyDataSetChanged();
			
		}
		// The box follows pending even when the list is empty.
		activity.selectAllBox.setChecked(activity.pending);
	}
}
