/*
 * Cancel button of the dialog from AppUtils.showRemarkDialog; it only dismisses that dialog.
 */
package com.lanberix.hualiao.utils;

import android.app.Dialog;
import android.view.View;

final class RemarkCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    RemarkCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
