/*
 * Starts a friend search when the keyboard's search action is pressed, and keeps the typed text on
 * the activity as the keyword.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final FriendGuideActivity activity;

	SearchEditorActionListener(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView paramTextView, int paramInt,
			KeyEvent paramKeyEvent) {
		Log.i("FriendGuideActivity", "before onEditorAction");
		// 3 is EditorInfo.IME_ACTION_SEARCH, so other actions are ignored, and returning false
		// lets the default handling go on.
		if (paramInt == 3) {
			Log.i("FriendGuideActivity", "IME_ACTION_SEARCH");
			activity.searchKeyword = activity.searchEdit.getText().toString();
			activity.sendSearch("", activity.searchKeyword);
		}
		return false;
	}
}
