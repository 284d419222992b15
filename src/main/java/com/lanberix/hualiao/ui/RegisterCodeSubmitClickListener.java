/*
 * Sends an invite request from the typed code under the same length rules as
 * RegisterCodeClickListener. Six digits go alone, eight go with the extra field, and other lengths
 * show a number error.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class RegisterCodeSubmitClickListener implements android.view.View.OnClickListener {

	final Login login;
	private final EditText codeEdit;
	private final EditText extraEdit;

	RegisterCodeSubmitClickListener(Login login, EditText codeEdit, EditText extraEdit) {
		this.login = login;
		this.codeEdit = codeEdit;
		this.extraEdit = extraEdit;
	}

	public final void onClick(View v) {
		try {
			String code = codeEdit.getText().toString().trim();
			if (code == null || "".equals(code)) {
				login.showToast(R.string.my_number_null);
			} else if (code.length() == 6) {
				// parseInt never overflows here, because eight digits top out at 99,999,999.
				// Letters throw NumberFormatException, which is caught below.
				int cd = Integer.parseInt(code);
				if (NetworkUtils2.isServiceReady(login.remoteSession)) {
					login.remoteSession.getSession().sendInviteRemarkRequest(cd, "");
				}
				login.registerDialog.dismiss();
				login.showProgressDialog(login.getString(R.string.register), false);
			} else if (code.length() == 8) {
				int cd = Integer.parseInt(code);
				String inviteId = extraEdit.getText().toString().trim();
				// If the service is not ready, the request is skipped, yet the dialog closes and
				// the progress dialog still shows.
				if (NetworkUtils2.isServiceReady(login.remoteSession)) {
					login.remoteSession.getSession().sendInviteRemarkRequest(cd, inviteId);
				}
				login.registerDialog.dismiss();
				login.showProgressDialog(login.getString(R.string.register), false);
			} else {
				login.showToast(R.string.number_error);
			}
		} catch (NumberFormatException nfe) {
			login.showToast(R.string.number_error);
			nfe.printStackTrace();
		} catch (RemoteException e) {
			login.showToast(R.string.service_unavailable);
			e.printStackTrace();
		} catch (NullPointerException e) {
			// A null met along the remote call path is reported as service unavailable instead of
			// crashing.
			login.showToast(R.string.service_unavailable);
			e.printStackTrace();
		}
	}

}
