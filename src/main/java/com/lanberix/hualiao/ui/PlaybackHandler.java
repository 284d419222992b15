/*
 * Drives DrawPlaybackView: each message with what 0 plays exactly one command, so the rate at
 * which messages are sent sets the drawing speed. Other values are ignored.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler {
    final DrawPlaybackView view;

	PlaybackHandler(DrawPlaybackView view) {
		super();
		this.view = view;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			view.playNextCommand();
			break;
		}
	}
}
