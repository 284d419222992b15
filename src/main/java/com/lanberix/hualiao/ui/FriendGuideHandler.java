package com.lanberix.hualiao.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.ArrayList;

/**
 * Receivers send messages here instead of touching the activity's views themselves.
 */
final class FriendGuideHandler extends Handler {
	final FriendGuideActivity activity;

	FriendGuideHandler(FriendGuideActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// A new chat message arrived: refresh the contacts, show the unread icon and turn
		// vibration off.
		case 0:
			activity.contactAdapter.notifyDataSetChanged();
			activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			AppUtils.vibrateEnabled = false;
			break;

		// A search finished. arg1 holds the result count, and zero or less shows the no-result
		// text. obj holds the results, which the list shows from here on.
		case 2:
			InputMethodManager localInputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			localInputMethodManager
					.hideSoftInputFromWindow(
							activity.searchButton.getWindowToken(), 0);
			if (msg.arg1 > 0)
				activity.noResultText.setVisibility(View.GONE);
			else
				activity.noResultText.setVisibility(View.VISIBLE);

			activity.searchResults = (ArrayList) msg.obj;
			activity.searchAdapter.notifyDataSetChanged();
			break;
		}
	}
}
