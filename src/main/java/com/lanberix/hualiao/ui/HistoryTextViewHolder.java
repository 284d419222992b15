/*
 * Holds the text and time views of one history text row; it is attached as the row's tag so a
 * recycled row can be rebound.
 */
package com.lanberix.hualiao.ui;

import android.widget.TextView;

final class HistoryTextViewHolder {
    TextView textView;
    TextView timeView;
    final HistoryTextAdapter adapter;

    private HistoryTextViewHolder(HistoryTextAdapter historyTextAdapter)
    {
        adapter=historyTextAdapter;
    }

    /**
     * The byte argument is unused; it only lets the adapter reach the private constructor.
     */
    HistoryTextViewHolder(HistoryTextAdapter historyTextAdapter, byte marker)
    {
        this(historyTextAdapter);
    }
}
