/*
 * Confirm button of AppUtils.showInviteCodeDialog. It reads the typed text and passes it, with the
 * stored invite code, to sendInviteDeclineRequest on the service's session.
 */
package com.lanberix.hualiao.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;

import com.lanberix.hualiao.service.aidl.ChatService;

final class InviteSubmitListener implements View.OnClickListener {
    private final EditText inputText;
    private final ChatService service;
    private final Context context;
    private final int inviteCode;
    private final Dialog dialog;

    InviteSubmitListener(EditText inputText, ChatService service, Context context, int inviteCode, Dialog dialog) {
        this.inputText = inputText;
        this.service = service;
        this.context = context;
        this.inviteCode = inviteCode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String message = this.inputText.getText().toString();

        try {
            // Nothing is sent when NetworkUtils2.isServiceReady is false or the session is null; a
            // RemoteException is printed and not rethrown.
            if(NetworkUtils2.isServiceReady(this.service) && this.service.getSession() != null) {
                this.service.getSession().sendInviteDeclineRequest(inviteCode, message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // The dialog closes whether or not the request was sent.
        this.dialog.dismiss();
    }
}
