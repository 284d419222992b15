/*
 * Dismisses ShareActivity's error dialog on click; the field is read at click time.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ShareDialogCloseClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareDialogCloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.errorDialog.dismiss();
    }

}
