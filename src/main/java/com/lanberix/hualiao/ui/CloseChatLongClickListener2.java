/*
 * Shows a close-chat confirmation dialog when a contact row in ShareActivity is long-pressed. The
 * dialog is stored in the activity's dialog field. ConfirmCloseClickListener3 and
 * CancelCloseClickListener3 find it through this object's activity field and dismiss it. The
 * confirm path also removes the row from contactAdapter.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class CloseChatLongClickListener2 implements AdapterView.OnItemLongClickListener {

    final ShareActivity activity;

    CloseChatLongClickListener2(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position,
                                             long id) {
        activity.dialog = new Dialog(activity,
                R.style.theme_dialog_alert);
        View dialogView = LayoutInflater.from(activity).
                inflate(R.layout.close_chat_dialog, null);
        View confirmButton = dialogView.findViewById(R.id.confirm_button);
        View cancelButton = dialogView.findViewById(R.id.cancel_button);
        // The position is captured now, so confirming later removes that index even if the list
        // changed in between.
        confirmButton.setOnClickListener(new ConfirmCloseClickListener3(this, position));
        cancelButton.setOnClickListener(new CancelCloseClickListener3(this));
        activity.dialog.setContentView(dialogView);
        activity.dialog.setCancelable(true);
        activity.dialog.show();
        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
