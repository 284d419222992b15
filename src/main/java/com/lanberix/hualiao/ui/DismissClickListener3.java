/*
 * Cancel button of the clean-history dialog: it dismisses cleanDialog without touching the history
 * file.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
    final FriendHistoryActivity activity;

    DismissClickListener3(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cleanDialog.dismiss();
    }
}
