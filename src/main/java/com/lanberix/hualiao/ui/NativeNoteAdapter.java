/*
 * Supplies the rows of the open-note dialog list, one per saved local note, from a list of
 * NativeFile entries. Each row shows the file name and a creation-time line. It reuses recycled
 * row views through NativeNoteViewHolder so each row is inflated only once. The item id is simply
 * the row position.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.NativeFile;

import java.util.ArrayList;
import java.util.Date;

final class NativeNoteAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Raw list whose elements are cast to NativeFile in getView; any other element type fails at
	 * that cast.
	 */
	ArrayList items;

	/**
	 * The inflater comes from activity.context, so the activity must have its context set before
	 * the adapter is built.
	 */
	public NativeNoteAdapter(NoteWriteActivity act, ArrayList arrayList) {
		this.activity = act;
		this.items = arrayList;
		this.inflater = LayoutInflater.from(activity.context);
	}

	final NoteWriteActivity activity;

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, so ids change when the list is reordered or shrinks.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NativeNoteViewHolder holder = null;
		// A new row is inflated and its two text views cached in a holder stored as the tag. A
		// recycled row returns that holder, which skips the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.open_dialog_item, null);
			holder = new NativeNoteViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.native_note_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.native_note_time);
			convertView.setTag(holder);
		} else {
			holder = (NativeNoteViewHolder) convertView.getTag();
		}
		holder.titleView.setText(((NativeFile) items.get(position)).getName());
		// Prefixes the creation-time label string to the time produced by
		// NoteWriteActivity.formatFileTime, after getTime is wrapped in a Date as epoch
		// milliseconds.
		holder.timeView.setText(activity.getString(R.string.nativenote_create_time)
				+ NoteWriteActivity.formatFileTime(new Date(((NativeFile) items.get(position)).getTime())));
		return convertView;
	}
}
