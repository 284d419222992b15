/*
 * When a popup is dismissed, makes SelectingSortActivity's msmButton visible again.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class SortPopupDismissListener implements PopupWindow.OnDismissListener {

    final SelectingSortActivity activity;

    SortPopupDismissListener(SelectingSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.msmButton.setVisibility(View.VISIBLE);
    }

}
