/*
 * Closes the SD-card error dialog held in the activity's sdcardDialog; no preference or other
 * state is changed here.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissDialogClickListener3 implements View.OnClickListener {
    final FriendHistoryActivity activity;

    DismissDialogClickListener3(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sdcardDialog.dismiss();
    }
}
