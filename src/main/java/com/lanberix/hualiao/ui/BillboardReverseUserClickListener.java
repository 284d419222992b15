package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/*
 * Opens the personal page of a ranking entry counted from the end of the list.
 */
final class BillboardReverseUserClickListener implements View.OnClickListener {
	
	/** The position. */
	private final int position;
	
	/** The adapter. */
	final BillboardAdapter adapter;

	/**
	 * Instantiates a new billboard reverse user click listener.
	 * @param adapter 
	 * @param position the position
	 */
	BillboardReverseUserClickListener(final BillboardAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PersonalPageActivity.class);
        // The index is computed at click time from the current list size. It matches the bound row
        // only while that size is unchanged.
        intent.putExtra("jid", (String) ((HashMap) adapter.activity.rankItems.get(adapter.activity.rankItems.size()-1 - position)).get("jid"));
        intent.putExtra("addfriend", true);
        // Only anonymous entries (anon equal to "0") get an anonymous extra of 0. Others send no
        // such extra.
        if ("0".equals(((HashMap) adapter.activity.rankItems.get(adapter.activity.rankItems.size()-1 - position)).get("anon"))) {
            intent.putExtra("anonymous", 0);
        }
        adapter.activity.startActivity(intent);
    }
}
