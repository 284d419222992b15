package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.mode.HistoryCache;

/**
 * Saves the friend's drawing data under name through HistoryCache, as side 1.
 */
final class SaveFriendDrawingTask implements Runnable {

    final DrawPad pad;

    /** The friend's name. */
    private final String name;

    /** The drawing data. */
    private final String content;

    SaveFriendDrawingTask(final DrawPad pad, final String name, final String content) {
        this.pad = pad;
        this.name = name;
        this.content = content;
    }

    @Override
    public final void run() {
        HistoryCache.getInstance(this.pad).saveRecord(1, name, content);
    }
}
