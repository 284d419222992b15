/*
 * Closes the forum activity's errorDialog on click; the dialog must already exist, because it is
 * dismissed without a null check.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ForumDialogDismissListener implements View.OnClickListener
{
    final ForumActivity activity;

    ForumDialogDismissListener(ForumActivity activity)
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
