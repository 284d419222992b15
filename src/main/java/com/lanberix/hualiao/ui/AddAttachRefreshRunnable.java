/*
 * Updates AddAttachActivity's list footer from the size of a fetched JSON page, then refreshes the
 * adapter.
 */
package com.lanberix.hualiao.ui;

import org.json.JSONArray;

final class AddAttachRefreshRunnable implements Runnable {
	AddAttachRefreshRunnable(AddAttachActivity addAttachActivity,
			JSONArray jsonArray) {
		activity = addAttachActivity;
		this.jsonArray = jsonArray;
	}

	public final void run() {
		// A page of fewer than 30 entries, say 12, is treated as the last one and disables
		// load-more; 30 or more resets the footer for another page.
		if (jsonArray.length() < 30)
			activity.disableLoadMore();
		else
			activity.resetFooter();
		activity.adapter.notifyDataSetChanged();
	}

	final AddAttachActivity activity;
	private final JSONArray jsonArray;
}
