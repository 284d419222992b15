package com.lanberix.hualiao.ui;

import android.widget.TextView;

/*
 * View holder for a billboard row.
 */
final class BillboardViewHolder {
	
	/**
	 * The medal.
	 */
	TextView nounView;
	
	/**
	 * The title.
	 */
	TextView titleView;
	
	/**
	 * The name.
	 */
	TextView nameView;

	final BillboardAdapter adapter;
	
	BillboardViewHolder(BillboardAdapter adapter){
		// Keeps the adapter that created it. The three views are filled in by getView.
		this.adapter = adapter;
	}
}
