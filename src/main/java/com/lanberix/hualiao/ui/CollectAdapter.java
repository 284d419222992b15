/*
 * Shows the collected Note objects from activity.notes, with a CollectItemHolder kept as each
 * row's tag. The checkbox appears only in edit mode and mirrors the note's checked flag. Note
 * types 1 to 4 pick a type icon for nameView, timeView shows the title and countView shows the
 * nickname. Rows of any other type have all four views hidden, but the row itself stays in the
 * list.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.Note;

/** Inherit from BaseAdapter. Used to adapt the adaptor.
 */
final class CollectAdapter extends BaseAdapter {
	
	/* * The inflater.
	 */
	private LayoutInflater inflater;
	
	/** The activity. */
	final CollectActivity activity;

	/**
	 * Instantiates a new collect adapter.
	 * @param activity 
	 */
	public CollectAdapter(CollectActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return activity.notes.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int arg0) {
		// Unlike getItemId, this returns the Note itself.
		return activity.notes.get(arg0);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, View arg1, ViewGroup arg2) {
		CollectItemHolder holder;
		if (null == arg1) {
			holder = new CollectItemHolder(activity);
			arg1 = inflater.inflate(R.layout.collect_item, null);
			holder.checkBox = (CheckBox) arg1.findViewById(R.id.collect_del_checkbox);
			holder.nameView = (TextView) arg1.findViewById(R.id.collect_note_type);
			holder.timeView = (TextView) arg1.findViewById(R.id.collect_note_title);
			holder.countView = (TextView) arg1.findViewById(R.id.collect_note_nick);
			arg1.setTag(holder);
		} else {
			holder = (CollectItemHolder) arg1.getTag();
		}
		// A new listener with this position is set on every bind, so a recycled row does not open
		// the entry of the row it showed before.
		holder.countView.setOnClickListener(new AddFriendClickListener2(this, position));
		Log.i("CollectActivity", "---------------list.get(position).isChecked():" + ((Note) activity.notes.get(position)).isChecked());
		if (activity.inEditMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The tick comes from the note each time, so a recycled row does not keep a stale
			// check.
			holder.checkBox.setChecked(((Note) activity.notes.get(position)).isChecked());
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// For example, type 3 shows artistic_masterpiece, and type 0 or 5 falls through to the
		// hidden row.
		if ((1 == ((Note) activity.notes.get(position)).getNoteType())) {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setBackgroundResource(R.drawable.mood_essays);
		} else if ((2 == ((Note) activity.notes.get(position)).getNoteType())) {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setBackgroundResource(R.drawable.seek_contacts);
		} else if ((3 == ((Note) activity.notes.get(position)).getNoteType())) {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setBackgroundResource(R.drawable.artistic_masterpiece);
		} else if ((4 == ((Note) activity.notes.get(position)).getNoteType())) {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setBackgroundResource(R.drawable.graffiti_solitaire);
		} else {
            // Every view is hidden explicitly because a recycled row may have shown them. The
            // early return skips setting the text.
            holder.checkBox.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
			holder.countView.setVisibility(View.GONE);
			return arg1;
		}

		// These views are made visible again because the recycled row may come from a hidden row
		// of unknown type.
		holder.timeView.setVisibility(View.VISIBLE);
		holder.countView.setVisibility(View.VISIBLE);
		holder.timeView.setText(((Note) activity.notes.get(position)).getTitle());
		holder.countView.setText(((Note) activity.notes.get(position)).getNickname());
		return arg1;
	}
}
