/*
 * Handles the buy button in the privilege dialog. It closes the dialog, then either warns that the
 * balance is too low or sends a code query for the product through the chat session.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class PurchaseClickListener implements View.OnClickListener {
	
	final DrawPad pad;
	private final int balance;
	private final int total;
	private final String productId;
	
	PurchaseClickListener(DrawPad drawPad, int balance, int denom, String id) {
		pad = drawPad;
		this.balance = balance;
		total = denom;
		productId = id;
	}
	
	public final void onClick(View v) {
		pad.privilegeDialog.dismiss();
		// For example, balance 3 against total 5 shows no_total and sends nothing. Equal values
		// are enough to proceed.
		if (balance < total) {
			Toast.makeText(pad, R.string.no_total, Toast.LENGTH_LONG).show();
		} else {
			try {
				// When the service is not ready or has no session, req_fail is shown and nothing
				// is sent.
				if (!NetworkUtils2.isServiceReady(pad.chatService) || pad.chatService.getSession() == null) {
					Toast.makeText(pad, R.string.req_fail, Toast.LENGTH_LONG).show();
					return;
				}
				pad.chatService.getSession().sendSpCodeQueryRequest(productId);
			} catch (RemoteException remoteexcept) {
				Log.e("DrawPad", "Exception", remoteexcept);
				Toast.makeText(pad, R.string.req_fail, Toast.LENGTH_LONG).show();
			}
		}
	}
}
