/*
 * Handles the "clear messages" menu entry. It closes the item menu and opens a confirmation dialog
 * stored in adapter.confirmDialog. The dialog's confirm button runs ConfirmClearListener and its
 * cancel button runs DismissClickListener, and both are given the same adapter.
 */
package com.lanberix.hualiao.mode;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.R;

final class ClearHistoryListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    ClearHistoryListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 弹出清空聊天记录的确认框
        adapter.menuDialog.dismiss();
        // Stored on the adapter rather than in a local variable, so that ConfirmClearListener can
        // dismiss this dialog.
        adapter.confirmDialog = new Dialog(HistoryAdapter.context,R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(HistoryAdapter.context);
        View view = inflater.inflate(R.layout.exit_game_dialog, null);
        View getCheckCode = view.findViewById(R.id.confirm_button);
        View cancel = view.findViewById(R.id.cancel_button);
        TextView phoneText = (TextView) view.findViewById(R.id.exit_dialog_text);
        // The exit_game_dialog layout is reused with only its message text replaced.
        phoneText.setText(R.string.sure_delete_histroy);
        getCheckCode.setOnClickListener(new ConfirmClearListener(adapter));
        cancel.setOnClickListener(new DismissClickListener(adapter));

        adapter.confirmDialog.setContentView(view);
        adapter.confirmDialog.setCanceledOnTouchOutside(true);
        adapter.confirmDialog.setCancelable(true);
        adapter.confirmDialog.show();

    }

}
