/*
 * Click handler that closes the contact popup, turning off its focusability before dismissing it.
 * It takes the same steps as the about screen's listener.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class FaqPopupCloseListener
    implements android.view.View.OnClickListener
{

    final FrequentlyAskedQuestionsActivity activity;

    FaqPopupCloseListener(FrequentlyAskedQuestionsActivity activity)
    {
        this.activity = activity;
    }

	@Override
    public final void onClick(View view)
    {
        activity.contactPopup.setFocusable(false);
        activity.contactPopup.dismiss();
    }
}
