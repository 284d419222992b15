/*
 * Popup dismiss callback that sets smsButton back to VISIBLE, whatever state the button was in
 * while the popup was open.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class NoteListDismissListener implements PopupWindow.OnDismissListener {
    final PersonalNoteListActivity activity;

    NoteListDismissListener(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.smsButton.setVisibility(View.VISIBLE);
    }
}
