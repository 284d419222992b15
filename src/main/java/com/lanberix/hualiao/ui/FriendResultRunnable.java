/*
 * Shows a toast with the outcome of adding a friend by invitation code: a value of 1 shows the
 * success text, and any other value shows the failure text.
 */
package com.lanberix.hualiao.ui;

final class FriendResultRunnable implements Runnable {
	final FriendGuideActivity activity;
	private final int position;

	 FriendResultRunnable(FriendGuideActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void run() {
		if (position == 1)
			FriendGuideActivity.showToast(activity, "您已通过邀请码与对方加为好友。");
		else
			FriendGuideActivity.showToast(activity, "添加好友失败，请确认邀请码是否正确。");
	}
}
