/*
 * On a long press, builds a new confirmation dialog from close_chat_dialog and shows it as the
 * activity's popDialog. Its confirm button gets a DeleteNoteConfirmListener holding the pressed
 * position; its cancel button gets a DeleteNoteCancelListener.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class NoteLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final PersonalNoteListActivity activity;

    NoteLongClickListener2(PersonalNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each long press replaces popDialog. Both button listeners reach the dialog through
        // activity.popDialog, so they dismiss whichever dialog was created last.
        this.activity.popDialog = new Dialog(this.activity,
                R.style.theme_dialog_alert);
        View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.close_chat_dialog, null);
        View confirmButton = dialogView.findViewById(R.id.confirm_button);
        View cancelButton = dialogView.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(new DeleteNoteConfirmListener(this, position));
        cancelButton.setOnClickListener(new DeleteNoteCancelListener(this));
        this.activity.popDialog.setContentView(dialogView);
        this.activity.popDialog.setCancelable(true);
        this.activity.popDialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
