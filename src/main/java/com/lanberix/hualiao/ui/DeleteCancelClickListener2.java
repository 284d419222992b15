/*
 * Cancel button of the long-press delete dialog: it closes the activity's loadingDialog, which
 * HistoryNoteLongClickListener created, and removes no row.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteCancelClickListener2 implements View.OnClickListener {
    final HistoryNoteLongClickListener parent;

    DeleteCancelClickListener2(HistoryNoteLongClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(View view) {
        parent.activity.loadingDialog.dismiss();
    }
}
