/*
 * Handles a long press on a history row. It builds a new dialog from the close_chat_dialog layout,
 * wires the confirm button to remove the pressed row and the cancel button to close the dialog,
 * then shows it. The dialog is kept in the activity's loadingDialog field, which both button
 * listeners dismiss.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class HistoryNoteLongClickListener implements AdapterView.OnItemLongClickListener {
    final HistoryNoteActivity activity;

    HistoryNoteLongClickListener(HistoryNoteActivity activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long paramLong) {
        activity.loadingDialog = new Dialog(activity,
                R.style.theme_dialog_alert);
        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.close_chat_dialog, null);

        dialogView.findViewById(R.id.confirm_button).setOnClickListener(
                new DeleteConfirmClickListener3(this, position));

        dialogView.findViewById(R.id.cancel_button).setOnClickListener(
                new DeleteCancelClickListener2(this));

        activity.loadingDialog.setContentView(dialogView);
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.show();

        // Returning true marks the long press as handled, so no ordinary item click follows it.
        return true;
    }
}
