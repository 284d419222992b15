/*
 * Backs a list of attachment rows with a shared list of Note objects, inflating a fresh row for
 * each position rather than reusing the recycled view. Each row shows an icon, the note title and,
 * unless the adapter was built to hide it, a delete button tagged with its Note. That button's
 * AttachmentDeleteListener removes the Note from this same list and refreshes, and because the
 * list is held by reference the caller's list shrinks too.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.Note;

import java.util.ArrayList;

public final class AttachmentAdapter extends BaseAdapter {
	/**
	 * Shared with AttachmentDeleteListener, which removes entries directly; getView casts every
	 * element to Note.
	 */
	ArrayList items;

	private boolean hideDelete = false;

	private LayoutInflater inflater;

	public AttachmentAdapter(Context context, ArrayList paramArrayList,
			boolean paramBoolean) {
		items = paramArrayList;
		hideDelete = paramBoolean;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// Ids are positions, so an item's id changes when an earlier item is removed.
		return position;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		// The convertView argument is ignored, so every call inflates a new layout.
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(
				R.layout.attachment_add_view, null);
		ImageView imageView = (ImageView) linearLayout
				.findViewById(R.id.attachment_img);
		// Note types 1 to 4 and -1 get the attachment icon; any other type keeps the layout's
		// default image.
		if ((((Note) items.get(position)).getNoteType() == 1)
				|| (((Note) items.get(position)).getNoteType() == 2)
				|| (((Note) items.get(position)).getNoteType() == 3)
				|| (((Note) items.get(position)).getNoteType() == 4))
			imageView.setImageResource(R.drawable.attach_selector);
		else if (((Note) items.get(position)).getNoteType() == -1)
			imageView.setImageResource(R.drawable.attach_selector);

		ImageButton imageButton = (ImageButton) linearLayout
				.findViewById(R.id.attachment_del);
		// Kept non-focusable so the list row itself can still receive item clicks.
		imageButton.setFocusable(false);
		if (hideDelete)
			imageButton.setVisibility(View.INVISIBLE);

		else {
			imageButton.setVisibility(View.VISIBLE);
			imageButton.setTag(items.get(position));
			imageButton
					.setOnClickListener(new AttachmentDeleteListener(this));
		}
		TextView textView = (TextView) linearLayout
				.findViewById(R.id.attachment_name);
		if (items.get(position) != null)
			textView.setText(((Note) items.get(position)).getTitle());
		return linearLayout;
	}
}
