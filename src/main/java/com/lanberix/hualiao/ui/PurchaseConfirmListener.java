/*
 * Confirm button of the privilege dialog. It closes the dialog, then shows a no_total toast and
 * stops when owned is below required; otherwise it sends an SP code query for itemId through the
 * remote session.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class PurchaseConfirmListener implements View.OnClickListener {
    final PaintActivity activity;
    private final String itemId;
    private final int owned;
    private final int required;

    PurchaseConfirmListener(PaintActivity paintActivity, int owned, int required, String itemId) {
        this.activity = paintActivity;
        this.owned = owned;
        this.required = required;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View view) {
        this.activity.privilegeDialog.dismiss();
        if (this.owned < this.required) {
            Toast.makeText(this.activity, R.string.no_total, 1).show();
            return;
        }
        try {
            // Nothing is sent and no message is shown if the service is not ready or has no
            // session. A RemoteException shows a req_fail toast instead.
            if (NetworkUtils2.isServiceReady(this.activity.serviceClient) && this.activity.serviceClient.getSession() != null) {
                this.activity.serviceClient.getSession().sendSpCodeQueryRequest(this.itemId);
            }
        } catch (RemoteException e) {
            Toast.makeText(this.activity, R.string.req_fail, 1).show();
        }
    }
}
