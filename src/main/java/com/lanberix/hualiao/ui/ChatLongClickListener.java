/*
 * Long-pressing a conversation row opens a dialog asking whether to close that chat. The dialog is
 * kept in activity.dialog so that both button listeners can dismiss it. Confirming removes the
 * pressed row and cancelling only closes the dialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanberix.hualiao.R;

//删除会话
final class ChatLongClickListener implements AdapterView.OnItemLongClickListener {
    final FriendHistoryActivity activity;

    ChatLongClickListener(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dialog = new Dialog(activity, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.close_chat_dialog, null);
        View confirm = v.findViewById(R.id.confirm_button);
        View cancel = v.findViewById(R.id.cancel_button);
        TextView text = (TextView) v.findViewById(R.id.delete);
        text.setText(R.string.close_chat);
        // The row position is captured now, so confirming removes whatever item sits at that index
        // when pressed.
        confirm.setOnClickListener(new ConfirmDeleteClickListener2(this, position));
        cancel.setOnClickListener(new CancelDeleteClickListener2(this));
        activity.dialog.setContentView(v);
        activity.dialog.setCancelable(true);
        activity.dialog.show();
        // Returning true consumes the long press, so no ordinary item click fires as well.
        return true;
    }
}
