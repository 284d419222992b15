/*
 * Responds to a long press on a chat row by showing a close-chat dialog. Its confirm button
 * removes that row, and its cancel button just closes the dialog. Each press builds a fresh dialog
 * and a fresh pair of button listeners, and both listeners hold that same dialog so either can
 * dismiss it.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final ForumMainActivity activity;

    ChatItemLongClickListener(ForumMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int pos, long id)
    {
        final Dialog dialog = new Dialog(activity,R.style.theme_dialog_alert);
        LayoutInflater factory = LayoutInflater.from(activity);
        final View closeDialog = factory.inflate(R.layout.close_chat_dialog,null);
        View confirmBtn = closeDialog.findViewById(R.id.confirm_button);
        View cancelBtn = closeDialog.findViewById(R.id.cancel_button);
        // The row position is captured here so that confirm removes the row that was actually
        // pressed.
        confirmBtn.setOnClickListener(new ChatCloseConfirmListener2(this,pos,dialog));
        cancelBtn.setOnClickListener(new ChatCloseCancelListener2(this,dialog));
        dialog.setContentView(closeDialog);
        dialog.setCancelable(true);
        dialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
