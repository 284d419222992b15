/*
 * Handles the confirm button of the close-chat dialog: a click removes the long-pressed row from
 * the main activity's contact adapter, then dismisses the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.View;

final class ChatCloseConfirmListener2 implements View.OnClickListener
{
    final ChatItemLongClickListener listener;
    /**
     * Adapter position of the long-pressed row, fixed when the dialog was created.
     */
    private final int position;
    private final Dialog dialog;

    ChatCloseConfirmListener2(ChatItemLongClickListener listener, int pos, Dialog dialog)
    {
        super();
        this.listener = listener;
        position = pos;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        listener.activity.contactAdapter.removeItem(position);
        dialog.dismiss();
    }
}
