/*
 * Whenever the popup it is registered on is dismissed, by a button or otherwise, makes the
 * activity's smsButton visible again.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class MainPopupDismissListener implements PopupWindow.OnDismissListener
{
    final ForumMainActivity activity;

    MainPopupDismissListener(ForumMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDismiss()
    {
        activity.smsButton.setVisibility(View.VISIBLE);
    }
}
