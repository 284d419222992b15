/*
 * Closes the activity's contact popup, first making it non-focusable and then dismissing it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ClosePopupClickListener implements View.OnClickListener {
    final FriendHistoryActivity activity;

    ClosePopupClickListener(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.contactPopup.setFocusable(false);
        activity.contactPopup.dismiss();

    }
}
