/*
 * Closes ForumMainActivity's errorDialog on click; the dialog must exist, because it is dismissed
 * without a null check.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class MainDialogDismissListener implements android.view.View.OnClickListener
{
    final ForumMainActivity activity;

    MainDialogDismissListener(ForumMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.errorDialog.dismiss();
    }
}
