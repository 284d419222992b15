/*
 * Cancel button of the close-chat dialog: it dismisses the dialog that ChatLongClickListener
 * stored on the activity, and removes nothing.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CancelDeleteClickListener2 implements View.OnClickListener {
    final ChatLongClickListener parent;

    CancelDeleteClickListener2(ChatLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.dialog.dismiss();
    }
}
