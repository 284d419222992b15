/*
 * Long press on a contact opens a confirmation dialog and stores it in the activity's alertDialog.
 * Its confirm button deletes that position and its cancel button closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class InviteFriendsLongClickListener implements AdapterView.OnItemLongClickListener
{
    final InviteFriendsActivity activity;

    InviteFriendsLongClickListener(InviteFriendsActivity inviteFriendsActivity)
    {
        activity=inviteFriendsActivity;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        // A fresh dialog replaces the field on each long press, so both button listeners dismiss
        // the one currently showing.
        activity.alertDialog=new Dialog(activity, R.style.theme_dialog_alert);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.close_chat_dialog, null);
        View confirmButton = dialogView.findViewById(R.id.confirm_button);
        View cancelButton = dialogView.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(new InviteFriendsDeleteListener(this, position));
        cancelButton.setOnClickListener(new InviteFriendsCancelListener(this));
        activity.alertDialog.setContentView(dialogView);
        activity.alertDialog.setCancelable(true);
        activity.alertDialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
