/*
 * Confirm button of the close-chat dialog. It removes the long-pressed row from SystemHelp's
 * adapter, then dismisses dialogV.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class HelpCloseConfirmListener
    implements android.view.View.OnClickListener {
    final HelpItemLongClickListener parent;

    /**
     * List position captured at long-press time and passed unchanged to removeItem.
     */
    private final int position;

    HelpCloseConfirmListener(HelpItemLongClickListener parent, int i) {
        this.parent = parent;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        parent.helper.adapter.removeItem(position);
        parent.helper.dialogV.dismiss();
    }
}
