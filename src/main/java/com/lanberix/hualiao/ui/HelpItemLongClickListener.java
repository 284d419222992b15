/*
 * Long-pressing a row in SystemHelp opens a close-chat confirm dialog built from the
 * close_chat_dialog layout. The new Dialog replaces dialogV in the activity. Its confirm button
 * gets HelpCloseConfirmListener with the pressed position, and its cancel button gets
 * HelpCloseCancelListener; both reach dialogV through this listener.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class HelpItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SystemHelp helper;

    HelpItemLongClickListener(SystemHelp help) {
        helper = help;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int i, long l) {
        helper.dialogV = new Dialog(helper, R.style.theme_dialog_alert);
        View dialogView = LayoutInflater.from(helper).inflate(R.layout.close_chat_dialog, null);
        View confirmButton = dialogView.findViewById(R.id.confirm_button);
        View cancelButton = dialogView.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(new HelpCloseConfirmListener(this, i));
        cancelButton.setOnClickListener(new HelpCloseCancelListener(this));
        helper.dialogV.setContentView(dialogView);
        helper.dialogV.setCancelable(true);
        helper.dialogV.show();
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
}
