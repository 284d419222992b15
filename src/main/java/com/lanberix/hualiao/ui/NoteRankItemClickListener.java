/*
 * Opens the tapped ranking entry in NoteReadActivity. It passes the entry's jid, its noteid parsed
 * as an int, and a note type of 3 in art mode or 4 otherwise. When the newest week is shown in art
 * mode with more than three rows, the tapped position is mirrored before the lookup.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class NoteRankItemClickListener implements AdapterView.OnItemClickListener {
	final BillboardActivity activity;

	NoteRankItemClickListener(BillboardActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		if ((this.activity.lastRequestedWeek == this.activity.startPage)
				&& (this.activity.artMode)) {
			if (this.activity.rankItems.size() > 3) {
				// Mirrors the index: with 10 rows, a tap at 0 reads row 9 and a tap at 9 reads row
				// 0.
				position = -1 + this.activity.rankItems.size() - position;
			}
			int j = 3;
			if (!this.activity.artMode)
				j = 4;

			Intent intent = new Intent(this.activity,
					NoteReadActivity.class);
			intent
					.putExtra(
							"jid",
							(String) ((HashMap) this.activity.rankItems
									.get(position)).get("jid"));
			intent.putExtra("readById", true);
			intent.putExtra("rankList", true);
			intent.putExtra("needSave", true);
			intent.putExtra("noteType", j);
			// Integer.parseInt throws NumberFormatException when noteid is missing or not numeric,
			// so every row needs a numeric noteid string.
			intent.putExtra(
					"noteId",
					Integer.parseInt((String) ((HashMap) this.activity.rankItems
							.get(position)).get("noteid")));
			this.activity.startActivity(intent);
		} else {
			int i = 3;
			if (!this.activity.artMode)
				i = 4;

			Intent intent = new Intent(this.activity,
					NoteReadActivity.class);
			intent
					.putExtra(
							"jid",
							(String) ((HashMap) this.activity.rankItems
									.get(position)).get("jid"));
			intent.putExtra("readById", true);
			intent.putExtra("rankList", true);
			intent.putExtra("needSave", true);
			intent.putExtra("noteType", i);
			intent.putExtra(
					"noteId",
					Integer.parseInt((String) ((HashMap) this.activity.rankItems
							.get(position)).get("noteid")));
			this.activity.startActivity(intent);
		}
	}
}
