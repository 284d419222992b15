/*
 * Passes a tap on a history row to the history adapter, which shows the item menu for that
 * position.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final DrawPad pad;
	
	ItemClickListener(DrawPad drawPad) {
		pad = drawPad;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		pad.historyAdapter.showItemMenu(position);
	}
}
