/*
 * Shows the sms button again whenever the contact popup closes.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener10 implements PopupWindow.OnDismissListener {
    final NoteReadActivity activity;

    PopupDismissListener10(final NoteReadActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss() {
        activity.smsButton.setVisibility(View.VISIBLE);
    }
}
