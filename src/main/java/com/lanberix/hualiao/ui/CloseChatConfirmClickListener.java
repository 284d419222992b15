/*
 * Confirm button of the close-chat dialog: removes the long-pressed contact row from the adapter,
 * then closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CloseChatConfirmClickListener implements View.OnClickListener {
    /**
     * The position is captured when the long press happens, so it must still match the adapter's
     * row when confirm is clicked.
     */
    CloseChatConfirmClickListener(NoteItemLongClickListener act, int p) {
        this.parent = act;
        this.position = p;
    }
    
    final NoteItemLongClickListener parent;
    private final int position;

    @Override
    public final void onClick(View v) {
        parent.activity.contactAdapter.removeItem(position);
        parent.activity.pendingDialog.dismiss();
    }
}
