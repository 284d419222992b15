package com.lanberix.hualiao.ui;

import android.util.Log;

import com.lanberix.hualiao.mode.ChatHistoryStore;

/**
 * Logs the text, then saves it under chatId through ChatHistoryStore.
 */
final class SendTextMessageTask implements Runnable {

    final DrawPad pad;

    /** The text. */
    private String text;

    /** The chat id. */
    private String chatId;

    /**
     * Instantiates a new send text message task.
     *
     * @param chatId the chat id
     * @param text the text
     */
    public SendTextMessageTask(final DrawPad pad, final String chatId, final String text) {
        this.pad = pad;
        this.chatId = chatId;
        this.text = text;
    }

    @Override
    public final void run() {
        // The full message text goes to the debug log.
        Log.d("DrawPad", "myTextRunnable text==" + text);
        // The first argument is always 0 from this task.
        ChatHistoryStore.getInstance(this.pad).saveMessage(0, chatId, text);
    }
}
