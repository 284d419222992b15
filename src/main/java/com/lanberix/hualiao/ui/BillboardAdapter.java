/*
 * Fills the billboard ranking list from activity.rankItems, whose entries are HashMaps read by the
 * keys noun, title, anon, name and jid. Rows keep a BillboardViewHolder as the view tag. The first
 * three displayed ranks get gold, silver and bronze medal backgrounds with empty text, and later
 * ranks get no_medal plus their noun. On the start page in art mode with more than three items,
 * the rows are filled from the end of the list, and the name gets the reverse click listener so
 * that a tap opens the same entry that was drawn.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.hualiao.R;

import java.util.HashMap;

/* * The Class BillboardAdapter.
 */
final class BillboardAdapter extends BaseAdapter {
	
	/* * The inflater.
	 */
	private LayoutInflater inflater;
	
	/* * The activity.
	 */
	final BillboardActivity activity;

	/**
	 * Instantiates a new billboard adapter.
	 * @param activity 
	 */
	public BillboardAdapter(BillboardActivity activity) {
		this.activity = activity;
		// The inflater is fetched once and reused for every new row.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// The count reads rankItems directly, so changes to it appear only after the list is told
		// to refresh.
		return activity.rankItems.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// This returns the position itself, not the map, so callers that need the entry must read
		// rankItems.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BillboardViewHolder holder;
        // A recycled row brings back its holder through the tag, which skips the findViewById
        // calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.billboard_item, null);
            holder = new BillboardViewHolder(this);
			holder.nounView = (TextView) convertView.findViewById(R.id.noun);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.bill_title);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.bill_name);
            convertView.setTag(holder);
        } else {
            holder = (BillboardViewHolder) convertView.getTag();
        }
		// On the start page in art mode the list is shown in reverse order.
		if (activity.lastRequestedWeek == activity.startPage && activity.artMode && activity.rankItems.size() > 3) {
			// The entry index is size-1-position. For example, with 10 items, position 0 shows
			// entry 9 with the gold medal and position 9 shows entry 0 with its noun. With three
			// or fewer items the else branch keeps the natural order even in art mode.
			if (activity.rankItems.size()-1 - position == 0) {
                holder.nounView.setBackgroundResource(R.drawable.gold_medal);
                // The text is cleared because a recycled row may still show the noun of an earlier
                // row.
                holder.nounView.setText("");
            } else if (1 == activity.rankItems.size()-1 - position) {
                holder.nounView.setBackgroundResource(R.drawable.silver_medal);
                holder.nounView.setText("");
            } else if (2 == activity.rankItems.size()-1 - position) {
                holder.nounView.setText("");
                holder.nounView
                        .setBackgroundResource(R.drawable.bronze_medal);
            } else {
                holder.nounView.setBackgroundResource(R.drawable.no_medal);
                // Only ranks after the third show their noun text.
                holder.nounView.setText((CharSequence) ((HashMap) activity.rankItems.get(activity.rankItems.size()-1 - position)).get("noun"));
            }
			holder.titleView
                    .setText((CharSequence) ((HashMap) activity.rankItems.get(activity.rankItems.size()-1 - position)).get("title"));
			// Only the string "0" replaces the name with a fixed Chinese label. Any other value,
			// including a missing key, shows the name field.
			if ("0".equals(((HashMap) activity.rankItems.get(activity.rankItems.size()-1 - position)).get("anon"))) {
				holder.nameView.setText("匿名用户");
			} else
				holder.nameView
						.setText((CharSequence) ((HashMap) activity.rankItems.get(activity.rankItems.size()-1 - position)).get("name"));
			// The display position is passed, and the listener applies the same size-1-position
			// mapping.
			holder.nameView.setOnClickListener(new BillboardReverseUserClickListener(this, position));
		}else {
			// In natural order the position is the index into rankItems.
			if (position == 0) {
                holder.nounView.setBackgroundResource(R.drawable.gold_medal);
                holder.nounView.setText("");
            } else if (1 == position ) {
                holder.nounView.setBackgroundResource(R.drawable.silver_medal);
                holder.nounView.setText("");
            } else if (2 == position) {
                holder.nounView.setText("");
                holder.nounView
                        .setBackgroundResource(R.drawable.bronze_medal);
            } else {
                holder.nounView.setBackgroundResource(R.drawable.no_medal);
                holder.nounView.setText((CharSequence) ((HashMap) activity.rankItems.get(position)).get("noun"));
            }
			holder.titleView
                    .setText((CharSequence) ((HashMap) activity.rankItems.get(position)).get("title"));
			if ("0".equals(((HashMap) activity.rankItems.get(position)).get("anon"))) {
				holder.nameView.setText("匿名用户");
			} else
				holder.nameView
						.setText((CharSequence) ((HashMap) activity.rankItems.get(position)).get("name"));
			// A new listener is set on every bind, so a recycled row does not keep the listener of
			// the row it showed before.
			holder.nameView.setOnClickListener(new BillboardUserClickListener(this, position));
		}
        return convertView;
	}
}
