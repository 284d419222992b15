package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	final FeedbackActivity activity;

	DismissClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// errorDialog must already be set when this fires.
		activity.errorDialog.dismiss();
	}
}
