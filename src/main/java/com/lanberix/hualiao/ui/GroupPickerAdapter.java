/*
 * Adapts a list of group names to a list view, showing each entry as text in one row view that is
 * reused when the list recycles it.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.hualiao.R;

import java.util.List;

/**
 * Lists the friend list's group names, one text row each.
 */
final class GroupPickerAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List groups;

	GroupPickerAdapter(LayoutInflater inflater, List groups) {
		this.inflater = inflater;
		this.groups = groups;
	}

	public int getCount() {
		return groups.size();
	}

	public Object getItem(int position) {
		return groups.get(position);
	}

	public long getItemId(int position) {
		// The row id is simply the position, so an id follows the row's place and not the group it
		// shows.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a null convertView inflates common_list_item, and
		// the cast needs that layout's root to be a TextView.
		TextView view = convertView != null ? (TextView) convertView
				: (TextView) inflater.inflate(R.layout.common_list_item, null);
		// String.valueOf turns each entry into its label, so an empty-string name gives an empty
		// row.
		view.setText(String.valueOf(groups.get(position)));
		return view;
	}
}
