/*
 * Result listener for the SDK's start-up authentication on the avatar screen. A failure is logged
 * and posted to resultHandler as message 1, with the same text as a String in obj. A success is
 * only logged.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.util.Log;

import com.sdk.open.platform.client.capability.adapter.ResultListener;

final class SdkAuthCallback implements ResultListener {
	final CustomAvatar avatar;

	SdkAuthCallback(CustomAvatar avatar) {
		super();
		this.avatar = avatar;
	}

	// authentication failed
	public final void onFailure(String s) {
		Log.e("CustomAvatar", "SDK初始化鉴权失败");
		Message message = new Message();
		message.what = 1;
		message.obj = "SDK初始化鉴权失败";
		avatar.resultHandler.sendMessage(message);
	}

	// authentication succeeded
	public final void onSuccess(String s) {
		Log.i("CustomAvatar", "SDK初始化鉴权成功-");
	}
}
