/*
 * Popup dismiss callback that makes the sms button visible again each time the popup closes,
 * whatever caused the dismissal.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.PopupWindow;

final class FaqPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    final FrequentlyAskedQuestionsActivity activity;

    FaqPopupDismissListener(FrequentlyAskedQuestionsActivity activity)
    {
        this.activity = activity;
    }

	@Override
    public final void onDismiss()
    {
        activity.smsButton.setVisibility(View.VISIBLE);
    }
}
