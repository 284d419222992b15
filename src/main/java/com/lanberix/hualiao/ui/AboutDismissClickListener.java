/*
 * Dismisses the AboutActivity's alertDialog on click, so that dialog must already be assigned when
 * the click arrives.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class AboutDismissClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutDismissClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.alertDialog.dismiss();
    }
}
