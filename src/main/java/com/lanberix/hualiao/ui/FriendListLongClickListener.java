/*
 * Long-pressing a friend row opens a confirm dialog, stored in list.groupDialog so its buttons can
 * reach it. Confirming removes that row from the contact adapter, and cancelling only closes the
 * dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;

final class FriendListLongClickListener implements AdapterView.OnItemLongClickListener {
    final FriendList list;

    FriendListLongClickListener(FriendList list) {
        this.list = list;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        list.groupDialog = new Dialog(list, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(list);
        View v = inflater.inflate(R.layout.close_chat_dialog, null);
        View confirm = v.findViewById(R.id.confirm_button);
        View cancel = v.findViewById(R.id.cancel_button);

        // The position is fixed now, so confirming removes whatever sits at that index when
        // pressed.
        confirm.setOnClickListener(new DeleteConfirmClickListener2(this, position));
        cancel.setOnClickListener(new DeleteCancelClickListener(this));
        list.groupDialog.setContentView(v);
        list.groupDialog.setCancelable(true);
        list.groupDialog.show();
        // Returning true consumes the long press.
        return true;
    }
}
