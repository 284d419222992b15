/*
 * Closes the activity's contact popup on click, first clearing its focusability and then
 * dismissing it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ShareCloseClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareCloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.contactPopup.setFocusable(false);
        activity.contactPopup.dismiss();
    }

}
