/*
 * Closes the contact popup first and then the give-up dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CloseDialogClickListener2 implements View.OnClickListener {
    final NoteReadActivity activity;

    CloseDialogClickListener2(final NoteReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.dismissContactPopup();
        activity.giveUpDialog.dismiss();
    }
}
