/*
 * Handles the cancel button of the close-chat dialog that ChatItemLongClickListener builds: a
 * click only dismisses that dialog and leaves the contact list unchanged.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class ChatCloseCancelListener2 implements View.OnClickListener
{
    final ChatItemLongClickListener listener;
    private final Dialog dialog;

    ChatCloseCancelListener2(ChatItemLongClickListener listener, Dialog dialog)
    {
        super();
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
