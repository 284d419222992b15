/*
 * Cancel button of the delete dialog that NoteLongClickListener2 builds. It only dismisses
 * popDialog and leaves the list unchanged.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DeleteNoteCancelListener implements View.OnClickListener {
    final NoteLongClickListener2 parent;

    DeleteNoteCancelListener(NoteLongClickListener2 acl2) {
        this.parent = acl2;
    }

    @Override
    public final void onClick(View v) {
        this.parent.activity.popDialog.dismiss();
    }
}
