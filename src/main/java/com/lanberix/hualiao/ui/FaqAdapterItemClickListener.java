/*
 * Item-click handler that asks the question list's adapter to toggle the tapped row, passing the
 * row position straight through.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.AdapterView;

final class FaqAdapterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final FrequentlyAskedQuestionsActivity activity;

    FaqAdapterItemClickListener(FrequentlyAskedQuestionsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The list's adapter must be a FaqAdapter, or the cast throws ClassCastException.
     */
    public final void onItemClick(AdapterView parent, View view, int i, long l)
    {
        ((FaqAdapter)activity.questionList.getAdapter()).toggleItem(i);
    }
}
