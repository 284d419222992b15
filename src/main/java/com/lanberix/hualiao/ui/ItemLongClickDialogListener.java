/*
 * Builds a confirm dialog for a long-pressed contact row and wires its confirm and cancel buttons
 * to the delete listeners.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class ItemLongClickDialogListener implements AdapterView.OnItemLongClickListener {
    final NoteReadActivity activity;

    ItemLongClickDialogListener(final NoteReadActivity activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(final AdapterView parent, final View view,
                                         final int position, final long id) {
        // A new dialog is made on every long press and stored on the activity, so the two button
        // listeners dismiss this one through listener.activity.
        activity.deleteDialog = new Dialog(activity, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v_chat = inflater.inflate(R.layout.close_chat_dialog, null);
        View delete_bt = v_chat.findViewById(R.id.confirm_button);
        View cancel_bt = v_chat.findViewById(R.id.cancel_button);
        // The position is captured now, and the remove happens later when confirm is pressed.
        delete_bt.setOnClickListener(new DeleteConfirmListener2(this, position));
        cancel_bt.setOnClickListener(new DeleteCancelListener2(this));
        activity.deleteDialog.setContentView(v_chat);
        activity.deleteDialog.setCancelable(true);
        activity.deleteDialog.show();
        // Returning true marks the long press as consumed.
        return true;
    }
}
