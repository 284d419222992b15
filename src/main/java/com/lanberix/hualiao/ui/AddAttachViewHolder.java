/*
 * Caches one row's child views for AddAttachAdapter so a recycled row skips findViewById; it is
 * stored as the row view's tag.
 */
package com.lanberix.hualiao.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AddAttachViewHolder {
	AddAttachViewHolder(AddAttachAdapter addAttachAdapter) {
		adapter = addAttachAdapter;
	}
	RelativeLayout layout;
	ImageView icon;
	TextView title;
	CheckBox checkBox;
	final AddAttachAdapter adapter;
}
