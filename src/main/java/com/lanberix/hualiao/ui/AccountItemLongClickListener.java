/*
 * Opens a confirmation dialog when an account row is long-pressed, building it from the
 * close_chat_dialog layout and storing it in the activity's unusedDialog field. The button
 * listeners are given this object, so they can reach the activity and that dialog through it. The
 * confirm button's listener also gets the pressed row position; the cancel button's listener gets
 * only this object.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class AccountItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final AccountSettings activity;

    AccountItemLongClickListener(AccountSettings activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Each long press creates a new Dialog and overwrites unusedDialog, so only the most
        // recent dialog stays referenced by the activity.
        activity.unusedDialog = new Dialog(activity,
                R.style.theme_dialog_alert);
        View dialogView = LayoutInflater.from(activity).
                inflate(R.layout.close_chat_dialog, null);
        View confirmButton = dialogView.findViewById(R.id.confirm_button);
        View cancelButton = dialogView.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(new HelpLongClickMenuListener(this, position));
        cancelButton.setOnClickListener(new DismissClickListener5(this));
        activity.unusedDialog.setContentView(dialogView);
        activity.unusedDialog.setCancelable(true);
        activity.unusedDialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
