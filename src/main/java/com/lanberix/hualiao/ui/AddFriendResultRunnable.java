/*
 * Shows one of two fixed toast texts on AddFriendActivity; type 1 selects the first text and any
 * other value the second.
 */
package com.lanberix.hualiao.ui;

final class AddFriendResultRunnable implements Runnable {
	AddFriendResultRunnable(AddFriendActivity activity, int i) {
		this.activity = activity;
		type = i;
	}

	public final void run() {
		if (type == 1)
			activity.showToast("\u60A8\u5DF2\u901A\u8FC7\u9080\u8BF7\u7801\u4E0E\u5BF9\u65B9\u52A0\u4E3A\u597D\u53CB\u3002");
		else
			activity.showToast("\u6DFB\u52A0\u597D\u53CB\u5931\u8D25\uFF0C\u8BF7\u786E\u8BA4\u9080\u8BF7\u7801\u662F\u5426\u6B63\u786E\u3002");
	}

	final AddFriendActivity activity;
	private final int type;
}
