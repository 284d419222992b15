/*
 * Appends the record 1 for the stored jid to the history cache when the runnable runs.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.mode.HistoryCache;

final class SendFlagOneTask implements Runnable {
	
	final DrawPad pad;
	
	private final String jid;
	
	SendFlagOneTask(DrawPad drawPad, String id) {
		pad = drawPad;
		jid = id;
	}
	
	public final void run() {
		HistoryCache.getInstance(pad).appendRecord(jid, "1");
	}
}
