/*
 * Drives DrawView playback: message 2 runs one playCommands step, and any exception moves
 * playPosition to the end of commands so later messages do nothing.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class DrawViewHandler extends Handler {
	final DrawView view;

	DrawViewHandler(DrawView view) {
		this.view = view;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 2:
			try {
				view.playCommands();
			} catch (Exception localException) {
				this.view.playPosition = view.commands.length;
				Log.e("BackView", "ERROR", localException);
			}
		}
	}
}
