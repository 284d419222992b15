/*
 * Toggles the checked flag of the clicked note, then refreshes the adapter so that row's checkbox
 * redraws.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.Note;

final class AddAttachItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	AddAttachItemClickListener(AddAttachActivity addAttachActivity) {
		activity = addAttachActivity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int i,
			long l) {
		// With a null or empty list nothing toggles, but the adapter is still notified.
		if (activity.notes != null && !activity.notes.isEmpty()) {
			Note note = (Note) activity.notes.get(i);
			note.setChecked(!note.isChecked());
		}
		activity.adapter.notifyDataSetChanged();
	}

	final AddAttachActivity activity;
}
