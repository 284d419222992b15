/*
 * Shows AddAttachActivity's notes list in a list view, one row per note with a type icon, a title
 * and a checkbox. Rows are recycled through an AddAttachViewHolder kept as the view's tag. Each
 * checkbox shows the note's checked flag, which the item click listener toggles.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.utils.AppUtils;

final class AddAttachAdapter extends BaseAdapter {
	AddAttachAdapter(AddAttachActivity addAttachActivity) {
		activity = addAttachActivity;
		inflater = LayoutInflater.from(addAttachActivity);
	}

	public final int getCount() {
		return activity.notes.size();
	}

	public final Object getItem(int i) {
		return activity.notes.get(i);
	}

	public final long getItemId(int i) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return (long) i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		AddAttachViewHolder holder;
		// Inflating, skinning and looking up child views happen only for new rows; a recycled row
		// reuses the holder from its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.add_attach_item, null);
			holder = new AddAttachViewHolder(this);
			holder.layout = (RelativeLayout) view
					.findViewById(R.id.add_attach_relative);
			AppUtils.applyListItemSkin(activity.preferences, holder.layout, null);
			holder.icon = (ImageView) view
					.findViewById(R.id.add_attach_note_icon);
			holder.title = (TextView) view
					.findViewById(R.id.add_attach_note_title);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.add_attach_note_radio);
			view.setTag(holder);
		} else {
			holder = (AddAttachViewHolder) view.getTag();
		}
		Note note = (Note) activity.notes.get(i);
		// Types 1 to 4 each pick an icon; for example, a type 3 note shows artistic_masterpiece.
		if (1 == note.getNoteType()) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon
					.setBackgroundResource(R.drawable.mood_essays);
		} else if (2 == note.getNoteType()) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon
					.setBackgroundResource(R.drawable.seek_contacts);
		} else if (3 == note.getNoteType()) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon
					.setBackgroundResource(R.drawable.artistic_masterpiece);
		} else if (4 == note.getNoteType()) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon
					.setBackgroundResource(R.drawable.graffiti_solitaire);
		} else {
			// Any other type hides the icon, title and checkbox, and returns before the text and
			// check state are bound.
			holder.icon.setVisibility(View.GONE);
			holder.title.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
			return view;
		}
		// Both views are set visible again because a recycled row may have been hidden by an
		// earlier row of an unknown type.
		holder.title.setVisibility(View.VISIBLE);
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.title.setText(note.getTitle());
		holder.checkBox.setChecked(note.isChecked());
		return view;
	}

	final AddAttachActivity activity;
	LayoutInflater inflater;
}
