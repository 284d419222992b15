/*
 * Applies UI updates posted to it, chosen by the message's what value. Values 0 and 1 refresh the
 * chat list and show the unread-messages icon, and 3 closes the progress dialog and reports a load
 * failure. Value 4 empties the rankings, and 5 shows a network success toast, switches to the tab
 * for the current mode and then queues 4. Value 2 installs a new ranking page and updates the week
 * label and the previous and next week buttons.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.ArrayList;

final class BillboardHandler extends Handler {
	final BillboardActivity activity;

	BillboardHandler(BillboardActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 0:
		case 1:
			activity.adapter.notifyDataSetChanged();
			activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
			// Clears the vibrate flag that TalkListItemClickListener sets before opening the
			// drawing pad.
			AppUtils.vibrateEnabled = false;
			break;
		case 3:
			BillboardActivity.dismissProgressDialog(activity);
			Toast.makeText(activity, R.string.data_fail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 4:
			activity.rankItems.clear();
			activity.rankAdapter.notifyDataSetChanged();
			break;
		case 5:
			Log.i("BillboardActivity",
					"------------handler.sendEmptyMessage(5);------------");
			AppUtils.showToast(activity.context, R.string.network_success);
			if (activity.artMode)
				activity.showArtworkTab();
			else
				activity.showScrawlTab();
			// Queued rather than handled inline, so the rankings are cleared in a later message
			// after the tab switch.
			sendEmptyMessage(4);
			break;
		case 2:
			BillboardActivity.dismissProgressDialog(activity);
			activity.rankItems.clear();
			// obj must be an ArrayList of rows. An arg1 of 0 disables the previous-week button and
			// sets the empty view, and arg2 is the week shown, with -1 treated as the final
			// ranking.
			activity.rankItems.addAll((ArrayList) paramMessage.obj);
			int k = paramMessage.arg1;
			int m = paramMessage.arg2;
			if (k == 0) {
				activity.lastWeekButton.setEnabled(false);
				activity.billboardList.setEmptyView(activity.emptyView);
			} else {
				activity.lastWeekButton.setEnabled(true);
			}
			// For -1 the label shows the final-ranked text and the previous button names the
			// active mode's current stage; for example, artStage 5 gives 第5期.
			if (-1 == m) {
				activity.weekText.setText("(" + activity.getString(R.string.final_ranked)
						+ ")");
				activity.nextWeekButton.setText(R.string.final_ranked);
				activity.nextWeekButton.setTextColor(activity.getResources()
						.getColor(R.color.coffeecolor));
				if (activity.artMode)
					activity.lastWeekButton
							.setText("第" + activity.artStage + "期");
				else if (activity.scrawlMode)
					activity.lastWeekButton.setText("第"
							+ activity.scrawlStage + "期");
			} else {
				activity.weekText.setText("(第" + m + "期)");
				// Week 1 has no earlier week, so the previous button is disabled; next reads
				// final-ranked if week 1 is also the current stage, otherwise 第2期.
				if (1 == m) {
					activity.lastWeekButton.setText("第1期");
					activity.lastWeekButton.setEnabled(false);
					if (activity.artMode) {
						if (activity.artStage == m) {
							activity.nextWeekButton
									.setText(R.string.final_ranked);
							activity.nextWeekButton.setTextColor(activity.getResources()
									.getColor(R.color.coffeecolor));
						} else {
							activity.nextWeekButton.setText("第2期");
							activity.nextWeekButton.setTextColor(activity.getResources()
									.getColor(R.color.white));
						}
					} else if (activity.scrawlMode)
						if (activity.scrawlStage == m) {
							activity.nextWeekButton
									.setText(R.string.final_ranked);
							activity.nextWeekButton.setTextColor(activity.getResources()
									.getColor(R.color.coffeecolor));
						} else {
							activity.nextWeekButton.setText("第2期");
							activity.nextWeekButton.setTextColor(activity.getResources()
									.getColor(R.color.white));
						}
				} else {
					// Example: m = 4 with artStage 6 labels previous 第3期 and next 第5期 in white;
					// with artStage 4, next shows the final-ranked text in coffee colour.
					activity.lastWeekButton.setText("第" + (m - 1) + "期");
					if (activity.artMode)
						if (activity.artStage == m) {
							activity.nextWeekButton
									.setText(R.string.final_ranked);
							activity.nextWeekButton.setTextColor(activity.getResources()
									.getColor(R.color.coffeecolor));
						} else {
							activity.nextWeekButton.setText("第" + (m + 1) + "期");
							activity.nextWeekButton.setTextColor(activity.getResources()
									.getColor(R.color.white));
						}
					else if (activity.scrawlMode)
						if (activity.scrawlStage == m) {
							activity.nextWeekButton
									.setText(R.string.final_ranked);
							activity.nextWeekButton.setTextColor(activity.getResources()
									.getColor(R.color.coffeecolor));
						} else {
							activity.nextWeekButton.setText("第" + (m + 1) + "期");
							activity.nextWeekButton.setTextColor(activity.getResources()
									.getColor(R.color.white));
						}
				}
			}
			// startPage keeps the highest week seen, and NoteRankItemClickListener compares
			// lastRequestedWeek with it to tell whether the newest week is showing; after -1 they
			// differ.
			if (m > activity.startPage) {
				activity.startPage = m;
			}
			activity.lastRequestedWeek = m;
			activity.rankAdapter.notifyDataSetChanged();
			break;
		}
	}
}
