/*
 * Click handler that dismisses the activity's error dialog. It expects errorDialog to be non-null
 * when clicked, since it is dereferenced directly.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class FaqDismissClickListener
    implements android.view.View.OnClickListener
{

    final FrequentlyAskedQuestionsActivity activity;

    FaqDismissClickListener(FrequentlyAskedQuestionsActivity activity)
    {
        this.activity = activity;
    }

	@Override
    public final void onClick(View view)
    {
        activity.errorDialog.dismiss();
    }
}
