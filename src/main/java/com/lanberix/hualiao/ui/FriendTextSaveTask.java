package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.mode.ChatHistoryStore;

/**
 * Saves the friend's text under chatId through ChatHistoryStore, as side 1.
 */
final class FriendTextSaveTask implements Runnable {
	final DrawPad pad;
	private final String chatId;
	private final String text;

	FriendTextSaveTask(DrawPad drawPad, String chatId, String text) {
		pad = drawPad;
		this.chatId = chatId;
		this.text = text;
	}

	public final void run() {
		ChatHistoryStore.getInstance(pad).saveMessage(1, chatId, text);
	}
}
