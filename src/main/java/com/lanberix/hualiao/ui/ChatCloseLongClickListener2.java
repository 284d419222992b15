/*
 * Answers a long press on a list item with a cancelable close-chat dialog. The confirm and cancel
 * buttons each get their own listener holding this dialog, and confirm also receives the pressed
 * position so it can remove that entry.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class ChatCloseLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final ForumActivity activity;

    ChatCloseLongClickListener2(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Dialog dialog = new Dialog(this.activity, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.close_chat_dialog, null);

        View confirmButton = dialogView.findViewById(R.id.confirm_button);
        View cancelButton = dialogView.findViewById(R.id.cancel_button);

        confirmButton.setOnClickListener(new ChatCloseConfirmListener(this, position, dialog));
        cancelButton.setOnClickListener(new ChatCloseCancelListener(this, dialog));

        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.show();
        // Returning true marks the long press as consumed, so the list does not also treat it as a
        // regular item click.
        return true;
    }
}
