/*
 * Retry button of the register-failed dialog: it closes that dialog and calls showRegisterDialog
 * on Login, sending nothing to the login handler.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class LoginRetryListener implements View.OnClickListener {
    final LoginResultRunnable parent;
    private final Dialog dialog;

    LoginRetryListener(LoginResultRunnable resultRunnable, Dialog dialog) {
        this.parent = resultRunnable;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        this.parent.login.showRegisterDialog();
    }
}
