/*
 * Handler for the avatar screen that shows a short toast for message code 1, casting message.obj
 * to the String text. Other codes are ignored.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AvatarToastHandler extends Handler {
	final CustomAvatar avatar;

	AvatarToastHandler(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Toast.makeText(avatar, (String) message.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
