/*
 * Dismisses the activity's error dialog when its button is clicked, so that dialog must already
 * exist.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
	final FriendGuideActivity activity;

	DismissClickListener2(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.errorDialog.dismiss();
	}
}
