/*
 * Handles taps on the friend-request screen, reading everything it needs from the owning
 * activity's fields. Cancel and confirm send a contact result through the remote service session
 * (code 2 for cancel, 1 for confirm). They then set the shared feed record's status to 1, save it
 * through the database adapter and close the screen. Tapping the request content opens the
 * sender's personal page without the add-friend option. The delete button closes the screen,
 * showing a toast first when the request did not come from the system.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class AddFriendClickListener implements View.OnClickListener {
	final AddFriendReqActivity activity;

	AddFriendClickListener(AddFriendReqActivity activity) {
		this.activity = activity;
	}

	/**
	 * The nickname is read from the default preferences on every click, even for the buttons that
	 * do not send it.
	 */
	public final void onClick(View paramView) {
		int i = paramView.getId();
		SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.context);
		String str = AppUtils.getNickname(localSharedPreferences);
		if (i == activity.cancelButton.getId()) {
			if (NetworkUtils2.isServiceReady(activity.serviceStub))
				try {
					activity.serviceStub.getSession().sendContactResultRequest(activity.feedInfo.getJid(), str, 2);
					// Status is set and saved only after the send call returns normally; a
					// RemoteException or NullPointerException skips both and shows the failure
					// toast instead.
					activity.feedInfo.setStatus(1);
					DBAdapter.getInstance(activity.context).updatePendingStatus(activity.feedInfo);
				} catch (RemoteException localRemoteException) {
					AppUtils.showToast(activity.context, R.string.operate_fail);
					localRemoteException.printStackTrace();
				} catch (NullPointerException localNullPointerException) {
					AppUtils.showToast(activity.context, R.string.operate_fail);
					localNullPointerException.printStackTrace();
				}
			else
				AppUtils.showToast(activity.context, R.string.operate_fail);
			// finish runs even when sending failed or the service was not ready, so the user is
			// not left on the screen to retry.
			activity.finish();
		} else if (i == activity.confirmButton.getId()) {
			if (NetworkUtils2.isServiceReady(activity.serviceStub))
				try {
					activity.serviceStub.getSession().sendContactResultRequest(activity.feedInfo.getJid(), str, 1);
					activity.feedInfo.setStatus(1);
					DBAdapter.getInstance(activity.context).updatePendingStatus(activity.feedInfo);
				} catch (RemoteException localRemoteException2) {
					AppUtils.showToast(activity.context, R.string.operate_fail);
					localRemoteException2.printStackTrace();
				} catch (NullPointerException localNullPointerException2) {
					AppUtils.showToast(activity.context, R.string.operate_fail);
					localNullPointerException2.printStackTrace();
				}
			else
				AppUtils.showToast(activity.context, R.string.operate_fail);
			activity.finish();
		} else if (i == R.id.req_content1) {
			Intent localIntent2 = new Intent(activity.context, PersonalPageActivity.class);
			localIntent2.putExtra("jid", activity.feedInfo.getJid());
			localIntent2.putExtra("addfriend", false);
			activity.startActivity(localIntent2);
		} else if (i == activity.deleteButton.getId()) {
			if (!activity.fromSystem)
				AppUtils.showToast(activity.context, R.string.system_info_toast);
			activity.finish();
		}
	}
}
