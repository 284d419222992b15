/*
 * Caches the three text views of one history note row so the adapter can rebind a recycled row
 * without looking the views up again.
 */
package com.lanberix.hualiao.ui;

import android.widget.TextView;

final class HistoryNoteViewHolder {
    TextView nounView,titleView,nameView;
    final HistoryNoteAdapter adapter;

    private HistoryNoteViewHolder(HistoryNoteAdapter historyNoteAdapter)
    {
        adapter=historyNoteAdapter;
    }

    /**
     * The byte parameter is ignored; it only exposes the private constructor to the adapter.
     */
    HistoryNoteViewHolder(HistoryNoteAdapter historyNoteAdapter, byte marker)
    {
        this(historyNoteAdapter);
    }
}
