/*
 * Reports a failed login with the given code: it closes any progress dialog, drops pending message
 * 1 on delayHandler, then calls Login.showLoginError whether or not a dialog existed.
 */
package com.lanberix.hualiao.ui;

final class LoginFailureRunnable implements Runnable {
    final Login login;
    private final int code;

    LoginFailureRunnable(Login login, int code) {
        this.login = login;
        this.code = code;
    }

    public final void run() {
        if (this.login.progressDialog != null) {
            this.login.progressDialog.dismiss();
            this.login.delayHandler.removeMessages(1);
        }
        Login.showLoginError(this.login, this.code);
    }
}
