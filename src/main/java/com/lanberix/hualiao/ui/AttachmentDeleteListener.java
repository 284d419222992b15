/*
 * Removes the Note stored in the tapped delete button's tag from the adapter's list and redraws
 * the list.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AttachmentDeleteListener implements View.OnClickListener {
	final AttachmentAdapter adapter;

	AttachmentDeleteListener(AttachmentAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		// remove(Object) deletes only the first equal entry, so with duplicates one copy stays.
		adapter.items.remove(view.getTag());
		adapter.notifyDataSetChanged();
	}
}
