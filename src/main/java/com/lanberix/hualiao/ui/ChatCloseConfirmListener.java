/*
 * Confirm button of the close-chat dialog: it removes the long-pressed entry from the forum
 * activity's contactAdapter and then dismisses the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class ChatCloseConfirmListener implements View.OnClickListener {
    final ChatCloseLongClickListener2 owner;
    private final int position;
    private final Dialog dialog;

    ChatCloseConfirmListener(ChatCloseLongClickListener2 owner, int pos, Dialog dialog) {
        this.owner = owner;
        this.position = pos;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // position was captured at long-press time, so it matches the entry only if the adapter
        // has not changed while the dialog was open.
        owner.activity.contactAdapter.removeItem(position);
        dialog.dismiss();
    }
}
