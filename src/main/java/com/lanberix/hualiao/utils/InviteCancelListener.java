/*
 * Cancel button of the dialog from AppUtils.showInviteCodeDialog; it only dismisses that dialog.
 */
package com.lanberix.hualiao.utils;

import android.app.Dialog;
import android.view.View;

final class InviteCancelListener implements View.OnClickListener{
    private final Dialog dialog;

    InviteCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

}
