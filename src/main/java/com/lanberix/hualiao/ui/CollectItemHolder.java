/*
 * View holder for one collect-list row that caches the row's time, name and count text views and
 * its checkbox.
 */
package com.lanberix.hualiao.ui;

import android.widget.CheckBox;
import android.widget.TextView;

final class CollectItemHolder {
	final CollectActivity activity;
	TextView timeView;
	TextView nameView;
	TextView countView;
	CheckBox checkBox;

	CollectItemHolder(CollectActivity activity) {
		super();
		this.activity = activity;
	}
}
