/*
 * Closes the activity's contactPopup, first making it non-focusable so it stops taking input
 * focus.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class PopupCancelClickListener implements View.OnClickListener {
    final ForumActivity activity;

    PopupCancelClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.contactPopup.setFocusable(false);
        this.activity.contactPopup.dismiss();
    }
}
