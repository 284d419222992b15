/*
 * Loads the draw history for the current contact's jid on its own thread.
 */
package com.lanberix.hualiao.ui;

final class LoadHistoryThread extends Thread {
	
	final DrawPad pad;
	
	LoadHistoryThread(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void run() {
		pad.loadDrawHistory(pad.currentContact.getJid());
	}
}
