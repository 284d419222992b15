package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissDialogClickListener2 implements View.OnClickListener {
    final ForumActivity activity;

    DismissDialogClickListener2(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same managed dialog id 0 that CommentOptionClickListener removes.
        activity.removeDialog(0);
    }
}
