/*
 * Finishes a login on the UI side. If a progress dialog exists, it dismisses it, posts message 3
 * to delayHandler, opens DrawPad with the vsJid contact URI as data and syncs the account. Without
 * a progress dialog it does nothing.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;

import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class LoginCompleteRunnable implements Runnable {
    final Login login;
    LoginCompleteRunnable(Login login) {
        this.login = login;
    }

    public void run() {
        if (this.login.progressDialog != null) {
            this.login.progressDialog.dismiss();
            this.login.delayHandler.sendEmptyMessage(3);
            Intent i = new Intent(this.login, DrawPad.class);
            i.setData(Contact.toUri(this.login.vsJid));
            this.login.startActivity(i);
            NetworkUtils2.syncAccount(this.login.remoteSession, this.login.preferences);
        }
    }
}
