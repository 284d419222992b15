/*
 * On click, turns off focus on the note list's popupWindow and then dismisses it, always in that
 * order.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class CloseFocusableListener implements View.OnClickListener {
    final PersonalNoteListActivity activity;

    CloseFocusableListener(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.popupWindow.setFocusable(false);
        this.activity.popupWindow.dismiss();
    }
}
