/*
 * Cancel-button handler for the long-press dialog: it reaches the activity through its owner and
 * dismisses that dialog without removing anything.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class FaqCancelClickListener
    implements android.view.View.OnClickListener
{

    final FaqLongClickListener owner;

    FaqCancelClickListener(FaqLongClickListener owner)
    {
        this.owner = owner;
    }

	@Override
    public final void onClick(View view)
    {
        owner.activity.dialog.dismiss();
    }
}
