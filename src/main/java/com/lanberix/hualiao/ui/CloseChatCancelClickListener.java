/*
 * Closes the close-chat confirmation dialog without removing anything, reaching it through the
 * long-click listener's activity field pendingDialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

/**
 * Reaches the activity through the listener that built the dialog, since that listener owns the
 * pendingDialog it shows.
 */
final class CloseChatCancelClickListener implements View.OnClickListener {
    CloseChatCancelClickListener(NoteItemLongClickListener act) {
        this.parent = act;
    }
    
    final NoteItemLongClickListener parent;

    @Override
    public final void onClick(View v) {
        parent.activity.pendingDialog.dismiss();
    }
}
