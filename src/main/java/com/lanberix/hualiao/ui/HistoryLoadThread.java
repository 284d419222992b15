package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.mode.HistoryCache;

/**
 * Reads this friend's records and opens at the last page. The activity posts it to its handler,
 * so it runs on the main thread.
 */
final class HistoryLoadThread extends Thread {
    final FriendHistoryActivity activity;
    private String query;

    HistoryLoadThread(FriendHistoryActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        super.run();
        activity.history = HistoryCache.getInstance(activity).readRecords(query);
        // An empty or missing history leaves the page count, the index and the buttons unchanged.
        if (activity.history == null || activity.history.size() == 0)
            return;
        if (activity.history.size() > 1) {
            activity.backButton.setEnabled(true);
            activity.cleanButton.setEnabled(true);
        } else if (activity.history.size() <= 0) {
            return;
        }
        activity.pageCount = activity.history.size();
        activity.pageIndex = activity.pageCount - 1;
        // The page label is 1-based, so 3 records give index 2 and the label "3/3".
        activity.pageText.setText((activity.pageIndex + 1) + "/" + activity.pageCount);
        FriendHistoryActivity.drawHistoryPage(activity, activity.pageCount - 1, activity.history);
    }
}
