/*
 * On a long press of a contact row, opens a close-chat dialog whose confirm button removes that
 * row and whose cancel button just closes it. The dialog is stored in activity.pendingDialog,
 * which both button listeners dismiss.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class NoteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    NoteItemLongClickListener(NoteWriteActivity act) {
        activity = act;
    }

    final NoteWriteActivity activity;

    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, final View itemView, final int position,
                                         final long id) {
        // A new dialog replaces whatever pendingDialog held before, so the button listeners always
        // close the most recent one.
        activity.pendingDialog = new Dialog(activity, R.style.theme_dialog_alert);
        View view = LayoutInflater.from(activity).inflate(R.layout.close_chat_dialog, null);
        View confirmButton = view.findViewById(R.id.confirm_button);
        View cancelButton = view.findViewById(R.id.cancel_button);
        
        // Passing the pressed position lets confirm remove exactly the row that was long-pressed.
        confirmButton.setOnClickListener(new CloseChatConfirmClickListener(this, position));
        cancelButton.setOnClickListener(new CloseChatCancelClickListener(this));
        
        activity.pendingDialog.setContentView(view);
        // Back-key cancel also closes the dialog without removing the row.
        activity.pendingDialog.setCancelable(true);
        activity.pendingDialog.show();
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

}
