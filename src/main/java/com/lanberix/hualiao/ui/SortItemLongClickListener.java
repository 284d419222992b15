/*
 * On a long press, builds a new confirm dialog from close_chat_dialog and shows it. It stores the
 * dialog in the activity's confirmDialog so the button listeners can dismiss it. The confirm
 * button removes the pressed item by its position; cancel only closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class SortItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final SelectingSortActivity activity;

    SortItemLongClickListener(
            SelectingSortActivity context) {
        activity = context;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i,
                                                 long l) {
        activity.confirmDialog = new Dialog(activity, R.style.theme_dialog_alert);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.close_chat_dialog, null);
        View confirmButton = dialogView.findViewById(R.id.confirm_button);
        View cancelButton = dialogView.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(
                new ConfirmDeleteListener3(this, i));
        cancelButton.setOnClickListener(
                new CancelDialogListener3(this));
        activity.confirmDialog.setContentView(dialogView);
        activity.confirmDialog.setCancelable(true);
        activity.confirmDialog.show();
        // Returning true consumes the long press, so no regular item click follows.
        return true;
    }
}
