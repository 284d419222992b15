/*
 * Maps a tap on the page list to a request for that page: notice mode requests type 10 for the
 * current plate, and reply mode requests type 9 for labelId.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.AdapterView;

final class PageItemClickListener implements AdapterView.OnItemClickListener {
    final ForumActivity activity;

    PageItemClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView,
                                  View paramView, int paramInt, long paramLong) {
        if (activity.showingNotice) {
            // Positions start at 0 and pages at 1, so the first row requests page 1.
            this.activity.sendCommentRequest(10, this.activity.plateId, paramInt + 1);
            return;
        }
        if (activity.showingMessages) {
            this.activity.sendCommentRequest(9, activity.labelId, paramInt + 1);
        }
    }
}
