/*
 * Caches the title and time views of one saved-note row so NativeNoteAdapter can refill it without
 * looking them up again.
 */
package com.lanberix.hualiao.ui;

import android.widget.TextView;

final class NativeNoteViewHolder {
	NativeNoteViewHolder(NativeNoteAdapter adapter){
		this.adapter = adapter;
	}
	final NativeNoteAdapter adapter;
	TextView titleView;
	TextView timeView;
}
