/*
 * Cancel button of the close-chat dialog built by ChatCloseLongClickListener2: it only dismisses
 * that dialog and leaves the contact list untouched.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class ChatCloseCancelListener implements View.OnClickListener {
    final ChatCloseLongClickListener2 owner;
    private final Dialog dialog;

    ChatCloseCancelListener(ChatCloseLongClickListener2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
