/*
 * Closes ForumMainActivity's contact popup on click, first making it non-focusable and then
 * dismissing it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class MainPopupCloseListener implements View.OnClickListener
{
    final ForumMainActivity activity;

    MainPopupCloseListener(ForumMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.contactPopup.setFocusable(false);
        activity.contactPopup.dismiss();
    }
}
