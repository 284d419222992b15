package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.SearchUser;

/**
 * Lists the search results kept on the activity, which the handler replaces when a search finishes
 * before it refreshes this adapter. getView recycles row views, picks boy, girl or unknown icons
 * from the gender, fills in nickname and zone, and binds an add-friend listener for that user.
 */
final class SearchResultAdapter extends BaseAdapter {

	final FriendGuideActivity activity;

	private SearchResultAdapter(FriendGuideActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored and only selects this package-visible constructor over the
	 * private one.
	 */
	SearchResultAdapter(FriendGuideActivity friendGuideActivity, byte paramByte) {
		this(friendGuideActivity);
	}

	public final int getCount() {
		// A null list counts as empty, so the list shows no rows before the first search.
		if ((activity.searchResults != null) && (activity.searchResults.size() > 0))
			return this.activity.searchResults.size();
		return 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		if (paramView == null) {
			paramView = View.inflate(this.activity, R.layout.search_list_item, null);
		}
		SearchUser localSearchUser = (SearchUser) this.activity.searchResults.get(paramInt);
		int i = localSearchUser.getGender();
		ImageView personImage = (ImageView) paramView.findViewById(R.id.person_image);
		ImageView iconImage = (ImageView) paramView.findViewById(R.id.iconImage);
		// Gender 1 gives boy icons, 2 gives girl icons, and any other value, such as 0, gives
		// unknown icons.
		if (i == 1) {
			personImage.setImageResource(R.drawable.icon_boy_large);
			iconImage.setImageResource(R.drawable.icon_boy_small);
		} else if (i == 2) {
			personImage.setImageResource(R.drawable.icon_girl_large);
			iconImage.setImageResource(R.drawable.icon_girl_small);
		} else {
			personImage.setImageResource(R.drawable.icon_unknown_large);
			iconImage.setImageResource(R.drawable.icon_unknown_small);
		}
		ImageView addFriendButton = (ImageView) paramView.findViewById(R.id.add_friend);
		TextView nicknameView = (TextView)paramView.findViewById(R.id.person_nickname);
		TextView descriptionView = (TextView)paramView.findViewById(R.id.person_description);
		nicknameView.setText(localSearchUser.getNickname());
		descriptionView.setText(localSearchUser.getZone());
		// A new listener is set on each call, so a recycled row's button adds the user the row now
		// shows.
		addFriendButton.setOnClickListener(new AddFriendClickListener4(this,
						localSearchUser));
		return paramView;
	}
}
