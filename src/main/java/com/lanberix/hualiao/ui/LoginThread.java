/*
 * When started, sends message 8, loads compressed bitmaps on this thread, then sends message 3
 * once loading ends.
 */
package com.lanberix.hualiao.ui;

final class LoginThread extends Thread {

	final Login login;
	
	LoginThread(Login login) {
		this.login = login;
	}

	public final void run() {
		login.loginHandler.sendEmptyMessage(8);
		login.loadCompressedBitmaps();
		login.loginHandler.sendEmptyMessage(3);
	}

}
