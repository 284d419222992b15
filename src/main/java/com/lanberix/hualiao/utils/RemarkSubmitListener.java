/*
 * Confirm button of AppUtils.showRemarkDialog. It sends the typed remark for the stored jid and
 * nickname through sendContactRemarkRequest on the service's session.
 */
package com.lanberix.hualiao.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;

import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.ui.PersonalPageActivity;

final class RemarkSubmitListener implements View.OnClickListener {
    private final EditText inputText;
    private final Dialog dialog;
    private final Context context;
    private final ChatService service;
    private final String jid;
    private final String nickname;
    RemarkSubmitListener(EditText inputText, Dialog dialog, Context context, ChatService service, String jid, String nickname) {
        this.inputText = inputText;
        this.dialog = dialog;
        this.context = context;
        this.service = service;
        this.jid = jid;
        this.nickname = nickname;
    }

    @Override
    public final void onClick(View view) {
        String remark = this.inputText.getText().toString();

        try {
            // Skipped when NetworkUtils2.isServiceReady is false or no session exists; a
            // RemoteException is printed, not rethrown.
            if(NetworkUtils2.isServiceReady(this.service) && this.service.getSession() != null) {
                this.service.getSession().sendContactRemarkRequest(this.jid, nickname, remark);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // This finally block runs even when the request threw or was skipped. It closes the
            // dialog and, if the dialog was opened from PersonalPageActivity, finishes that screen
            // too.
            this.dialog.dismiss();
            if(this.context instanceof PersonalPageActivity) {
                ((PersonalPageActivity)this.context).finish();
            }

        }

    }
}
