package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.mode.HistoryCache;

/**
 * Saves one text under chatId through HistoryCache.
 */
final class SendChatTextTask implements Runnable {

    final DrawPad pad;

    /** The text. */
    private String text;

    /** The chat id. */
    private String chatId;

    /**
     * Instantiates a new send chat text task.
     *
     * @param chatId the chat id
     * @param text the text
     */
    public SendChatTextTask(final DrawPad pad, final String chatId, final String text) {
        this.pad = pad;
        this.chatId = chatId;
        this.text = text;
    }

    @Override
    public final void run() {
        // The first argument is always 0 from this task.
        HistoryCache.getInstance(this.pad).saveRecord(0, chatId, text);
    }
}
