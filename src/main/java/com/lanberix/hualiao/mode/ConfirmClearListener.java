/*
 * Deletes the whole history file for the adapter's current friend through ChatHistoryStore, then
 * closes the confirmation dialog.
 */
package com.lanberix.hualiao.mode;

import android.view.View;

final class ConfirmClearListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    ConfirmClearListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ChatHistoryStore.getInstance(HistoryAdapter.context).removeAllMessages(HistoryAdapter.jId);
        adapter.confirmDialog.dismiss();
    }

}
