/*
 * Turns broadcasts into activity updates. Chat and system change actions are forwarded to the
 * activity's handler as messages 0 and 1. Each of the three storage error actions resets its
 * preference flag and shows an error dialog unless one is already showing. A reconnect action
 * reloads the rankings, and other actions are ignored.
 */
package com.lanberix.hualiao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;

final class BillboardReceiver extends BroadcastReceiver {
	final BillboardActivity activity;

	BillboardReceiver(BillboardActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		Log.i("BillboardActivity",
				"----------->intent.getAction():" + intent.getAction());
		// Chat changes become message 0. System changes become message 1, which marks the
		// envelope unread as well.
		if ("chang.chat.action".equals(intent.getAction())) {
			Message localMessage3 = new Message();
			localMessage3.what = 0;
			activity.handler.sendMessage(localMessage3);
		} else if ("chang.system.action".equals(intent.getAction())) {
			Message localMessage2 = new Message();
			localMessage2.what = 1;
			activity.handler.sendMessage(localMessage2);
		} else if ("no.sdcard.action".equals(intent.getAction())) {
			// The flag is written and committed before the dialog check, so it is reset even when
			// an already visible dialog suppresses a new one.
			SharedPreferences.Editor localEditor3 = activity.preferences.edit();
			localEditor3.putBoolean("no_sdard", false);
			localEditor3.commit();
			// The isShowing check stops repeated broadcasts from stacking dialogs; errorDialog is
			// also used by the close-chat prompt, so an open prompt suppresses this error too.
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				BillboardActivity.showErrorDialog(activity, R.string.no_sd_save_fail);
		} else if ("no.sdcard.space.action".equals(intent.getAction())) {
			SharedPreferences.Editor localEditor2 = activity.preferences.edit();
			localEditor2.putBoolean("no_space", false);
			localEditor2.commit();
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				BillboardActivity.showErrorDialog(activity, R.string.no_space_save_fail);
		} else if ("write.sdcard.error.action".equals(intent.getAction())) {
			SharedPreferences.Editor localEditor1 = activity.preferences.edit();
			localEditor1.putBoolean("write_error", false);
			localEditor1.commit();
			if ((activity.errorDialog == null)
					|| (!activity.errorDialog.isShowing()))
				BillboardActivity.showErrorDialog(activity, R.string.other_save_fail);
		} else if ("HuaLiaoConnectionReconnect".equals(intent.getAction())) {
			activity.loadRankings();
		}
	}
}
