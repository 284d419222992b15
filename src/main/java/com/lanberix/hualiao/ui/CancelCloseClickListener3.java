/*
 * Dismisses the close-chat dialog when its cancel button is tapped, reaching the dialog through
 * the long-click listener that built it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CancelCloseClickListener3 implements View.OnClickListener {

    final CloseChatLongClickListener2 parent;

    CancelCloseClickListener3(CloseChatLongClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        // The field is read at click time, so this dismisses whatever dialog the activity holds
        // now.
        parent.activity.dialog.dismiss();
    }

}
