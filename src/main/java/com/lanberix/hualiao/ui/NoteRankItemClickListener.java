package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class NoteRankItemClickListener implements AdapterView.OnItemClickListener {
	final BillboardActivity activity;

	NoteRankItemClickListener(BillboardActivity paramBillboardActivity) {
		this.activity = paramBillboardActivity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Only for the newest week in art mode with more than three items is the index mirrored.
		// For example, 10 items maps row 0 to index 9.
		if ((this.activity.lastRequestedWeek == this.activity.startPage)
				&& (this.activity.artMode)) {
			if (this.activity.rankItems.size() > 3) {
				paramInt = -1 + this.activity.rankItems.size() - paramInt;
			}
			// artMode is true in this branch, so noteType is always 3 here.
			int j = 3;
			if (!this.activity.artMode)
				j = 4;

			Intent localIntent = new Intent(this.activity,
					NoteReadActivity.class);
			localIntent
					.putExtra(
							"jid",
							(String) ((HashMap) this.activity.rankItems
									.get(paramInt)).get("jid"));
			localIntent.putExtra("readById", true);
			localIntent.putExtra("rankList", true);
			localIntent.putExtra("needSave", true);
			localIntent.putExtra("noteType", j);
			// noteid must parse as an int, or a NumberFormatException is thrown before the
			// activity starts.
			localIntent.putExtra(
					"noteId",
					Integer.parseInt((String) ((HashMap) this.activity.rankItems
							.get(paramInt)).get("noteid")));
			this.activity.startActivity(localIntent);
		} else {
			// noteType is 3 in art mode and 4 otherwise.
			int i = 3;
			if (!this.activity.artMode)
				i = 4;

			Intent localIntent = new Intent(this.activity,
					NoteReadActivity.class);
			localIntent
					.putExtra(
							"jid",
							(String) ((HashMap) this.activity.rankItems
									.get(paramInt)).get("jid"));
			localIntent.putExtra("readById", true);
			localIntent.putExtra("rankList", true);
			localIntent.putExtra("needSave", true);
			localIntent.putExtra("noteType", i);
			localIntent.putExtra(
					"noteId",
					Integer.parseInt((String) ((HashMap) this.activity.rankItems
							.get(paramInt)).get("noteid")));
			this.activity.startActivity(localIntent);
		}
	}
}
