package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/*
 * Opens the personal page of a ranking entry.
 */
final class BillboardUserClickListener implements View.OnClickListener {
	
	/** The position. */
	private final int position;
	
	/** The adapter. */
	final BillboardAdapter adapter;

	/**
	 * Instantiates a new billboard user click listener.
	 * @param adapter 
	 * @param position the position
	 */
	BillboardUserClickListener(final BillboardAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PersonalPageActivity.class);
        // The position indexes rankItems directly, matching the forward order the adapter used
        // when it set this listener.
        intent.putExtra("jid", (String) ((HashMap) adapter.activity.rankItems.get(position)).get("jid"));
        intent.putExtra("addfriend", true);
        // Only entries whose anon is "0" add the anonymous extra with value 0.
        if ("0".equals(((HashMap) adapter.activity.rankItems.get(position)).get("anon"))) {
            intent.putExtra("anonymous", 0);
        }
        adapter.activity.startActivity(intent);
    }
}
