/*
 * Closes the confirm dialog that SortItemLongClickListener opened, reaching it through that
 * listener's activity, and leaves the list item in place.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CancelDialogListener3 implements android.view.View.OnClickListener {
    final SortItemLongClickListener owner;

    CancelDialogListener3(
            SortItemLongClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.confirmDialog.dismiss();
    }
}
