/*
 * Cancel button of the register-failed dialog from LoginResultRunnable: it closes the dialog,
 * calls openChangeInfo and sends message 2 to the login handler, the same steps taken for any
 * result other than 2.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class LoginCancelListener implements View.OnClickListener {
    final LoginResultRunnable parent;
    private final Dialog dialog;

    LoginCancelListener(LoginResultRunnable resultRunnable, Dialog dialog) {
        this.parent = resultRunnable;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        this.parent.login.openChangeInfo();
        this.parent.login.loginHandler.sendEmptyMessage(2);
    }
}
