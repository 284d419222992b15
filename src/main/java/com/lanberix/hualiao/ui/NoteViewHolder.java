/*
 * Caches one note row's three text views so NoteListAdapter refills recycled rows without lookups.
 */
package com.lanberix.hualiao.ui;

import android.widget.TextView;

final class NoteViewHolder {
    final NoteListAdapter adapter;
    TextView nounText;
    TextView nameText;
    TextView titleText;

    NoteViewHolder(NoteListAdapter adapter) {
        this.adapter = adapter;
    }
}
