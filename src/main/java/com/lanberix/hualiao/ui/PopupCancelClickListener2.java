/*
 * Cancel button of the talk person popup window: it removes the popup's focus and then dismisses
 * it without choosing anyone.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class PopupCancelClickListener2 implements View.OnClickListener {
    final HistoryNoteActivity activity;

    PopupCancelClickListener2(HistoryNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.talkpersonPopupWindow.setFocusable(false);
        activity.talkpersonPopupWindow.dismiss();
    }
}
