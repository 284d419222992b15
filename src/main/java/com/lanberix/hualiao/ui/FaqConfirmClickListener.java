/*
 * Confirm-button handler for the long-press dialog: it removes the remembered row from the contact
 * adapter, then dismisses the dialog.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class FaqConfirmClickListener
    implements android.view.View.OnClickListener
{

    final FaqLongClickListener owner;
    private final int position;

    FaqConfirmClickListener(FaqLongClickListener owner, int i1)
    {
        this.owner = owner;
        // This is the list position captured when the long press opened the dialog.
        position = i1;
    }

	@Override
    public final void onClick(View view)
    {
        owner.activity.contactAdapter.removeItem(position);
        owner.activity.dialog.dismiss();
    }
}
