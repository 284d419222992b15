/*
 * Handles a registration result code after closing the progress dialog. Code 2 opens a dialog that
 * offers retry or cancel. Any other code goes straight to openChangeInfo and sends message 2 to
 * the login handler.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.R;

final class LoginResultRunnable implements Runnable {
    final Login login;
    private final int code;

    LoginResultRunnable(Login login, int code) {
        this.login = login;
        this.code = code;
    }

    public final void run() {
        this.login.dismissProgressDialog();
        // Code 2 reuses the exit dialog layout, showing the register_failed text.
        if (this.code == 2) {
            final Dialog dialog = new Dialog(this.login,R.style.theme_dialog_alert);
            View v = LayoutInflater.from(this.login).inflate(R.layout.exit_game_dialog, null);
            ((TextView)v.findViewById(R.id.exit_dialog_text)).setText(R.string.register_failed);
            View confirmBtn = v.findViewById(R.id.confirm_button);
            View cancelBtn = v.findViewById(R.id.cancel_button);

            confirmBtn.setOnClickListener(new LoginRetryListener(this,dialog));
            cancelBtn.setOnClickListener(new LoginCancelListener(this, dialog));

            dialog.setContentView(v);
            // Back cannot close this dialog, so it closes only through its retry or cancel button.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            this.login.openChangeInfo();
            this.login.loginHandler.sendEmptyMessage(2);
        }
    }
}
