/*
 * Confirm button of the settings close-chat dialog. It removes the pressed row from
 * contactAdapter, then dismisses loadingDialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SettingsConfirmListener implements android.view.View.OnClickListener {
    final SettingsItemLongClickListener parent;

    /**
     * Position captured at long-press time and passed unchanged to removeItem.
     */
    private final int position;

    SettingsConfirmListener(SettingsItemLongClickListener parent, int i) {
        this.parent = parent;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.contactAdapter.removeItem(position);
        parent.activity.loadingDialog.dismiss();
    }
}
