/*
 * Closes the owning HistoryAdapter's confirmDialog when the attached view is clicked.
 */
package com.lanberix.hualiao.mode;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final HistoryAdapter owner;

	DismissClickListener(HistoryAdapter historyAdapter) {
		owner = historyAdapter;
	}

	@Override
	public final void onClick(View view) {
		owner.confirmDialog.dismiss();
	}

}
