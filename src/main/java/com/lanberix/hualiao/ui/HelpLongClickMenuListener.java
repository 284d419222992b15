/*
 * Click listener created by AccountItemLongClickListener with a list position. It acts on that
 * listener's activity, through its contactAdapter and unusedDialog fields.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class HelpLongClickMenuListener implements android.view.View.OnClickListener {
    final AccountItemLongClickListener parent;
    /**
     * Position of the pressed row, fixed when the listener is created.
     */
    private final int position;

    HelpLongClickMenuListener(AccountItemLongClickListener parent, int i){
        this.parent = parent;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // Removes the row captured at long-press time, then closes the dialog.
        parent.activity.contactAdapter.removeItem(position);
        parent.activity.unusedDialog.dismiss();
    }
}
