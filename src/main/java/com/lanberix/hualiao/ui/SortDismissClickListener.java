/*
 * Dismisses SelectingSortActivity's error dialog on click; the field is read at click time.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SortDismissClickListener implements View.OnClickListener {

    final SelectingSortActivity activity;

    SortDismissClickListener(SelectingSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.errorDialog.dismiss();
    }

}
