/*
 * Closes SelectingSortActivity's contact popup on click, first making it unfocusable and then
 * dismissing it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SortPopupCloseClickListener implements View.OnClickListener {

    final SelectingSortActivity activity;

    SortPopupCloseClickListener(SelectingSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.contactPopup.setFocusable(false);
        activity.contactPopup.dismiss();
    }

}
