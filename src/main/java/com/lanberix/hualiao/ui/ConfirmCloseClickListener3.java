/*
 * Confirms closing a chat by removing the row captured at long-press time from the contact
 * adapter, then dismissing the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ConfirmCloseClickListener3 implements View.OnClickListener {

    final CloseChatLongClickListener2 longClickListener;

    private final int position;

    ConfirmCloseClickListener3(CloseChatLongClickListener2 longClickListener, int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The adapter is changed before the dialog is dismissed, so the row is already gone when
        // the dialog closes.
        longClickListener.activity.contactAdapter.removeItem(position);
        longClickListener.activity.dialog.dismiss();
    }

}
