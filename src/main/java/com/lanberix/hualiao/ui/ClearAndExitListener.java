/*
 * On click, cancels the given dialog, empties the SelectingSortActivity's attachments list and
 * then finishes the activity, so the attachments are discarded rather than carried forward.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class ClearAndExitListener implements android.view.View.OnClickListener {
    final SelectingSortActivity activity;
    private final Dialog dialog;

    ClearAndExitListener(
            SelectingSortActivity context, Dialog dialog1) {
        activity = context;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        activity.attachments.clear();
        activity.finish();
    }
}
