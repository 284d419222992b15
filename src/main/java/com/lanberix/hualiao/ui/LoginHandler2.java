/*
 * Handles Login's progress-dialog messages on the thread that created the handler.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;

final class LoginHandler2 extends Handler {

	final Login login;
	
	LoginHandler2(Login login) {
		this.login = login;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			login.controlEvent(0);
			login.dismissProgressDialog();
		} else if(msg.what==2) {
			// Message 2 clears any queued 1 and 2 before queuing a single 1, so a burst of
			// requests ends in one controlEvent(0) call.
			removeMessages(1);
			removeMessages(2);
			sendEmptyMessage(1);
		} else if (msg.what == 0) {
			// Message 0 acts only while the progress dialog shows, and the no-person toast is
			// skipped when entering a room.
			if (login.progressDialog != null && login.progressDialog.isShowing()) {
				login.progressDialog.dismiss();
				if (!login.enteringRoom) {
					login.showToast(R.string.no_person);
				}
			}
		} else if (msg.what == 3) {
			// Message 3 drops any queued 0 and 3, so a pending 0 never closes the dialog.
			removeMessages(0);
			removeMessages(3);
		}
	}

}
