/*
 * Long-pressing a contact row in SystemSettingActivity opens a confirm dialog from the
 * close_chat_dialog layout. The new Dialog is stored as loadingDialog, replacing any earlier one.
 * Its confirm button gets SettingsConfirmListener with the pressed position, and its cancel button
 * gets SettingsCancelListener; both dismiss it through this listener's activity.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class SettingsItemLongClickListener
    implements AdapterView.OnItemLongClickListener {
    final SystemSettingActivity activity;

    SettingsItemLongClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int i, long l) {
        activity.loadingDialog = new Dialog(activity, R.style.theme_dialog_alert);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.close_chat_dialog, null);
        View confirmButton = dialogView.findViewById(R.id.confirm_button);
        View cancelButton = dialogView.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(new SettingsConfirmListener(this, i));
        cancelButton.setOnClickListener(new SettingsCancelListener(this));
        activity.loadingDialog.setContentView(dialogView);
        // Being cancelable lets the back key close the dialog without removing anything.
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.show();
        // Returning true consumes the long press, so no item click fires after it.
        return true;
    }
}
