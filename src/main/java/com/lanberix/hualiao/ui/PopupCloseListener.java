/*
 * Closes the contact popup when clicked.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
    final NoteReadActivity activity;

    PopupCloseListener(final NoteReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Focus is turned off before the popup is dismissed.
        activity.contactPopup.setFocusable(false);
        activity.contactPopup.dismiss();
    }
}
