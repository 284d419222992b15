/*
 * Writes the activity's current invitation code as decimal text into its invitation-code view, so
 * it has to run on the UI thread.
 */
package com.lanberix.hualiao.ui;

final class UpdateCountRunnable implements Runnable {
	final FriendGuideActivity activity;

	 UpdateCountRunnable(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.invitationCodeText.setText(new StringBuilder(String.valueOf(activity.invitationCode))
						.toString());
	}
}
