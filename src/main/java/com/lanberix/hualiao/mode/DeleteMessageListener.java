/*
 * Deletes one message: it closes the item menu, then asks ChatHistoryStore to drop the file row at
 * the position fixed when the menu opened.
 */
package com.lanberix.hualiao.mode;

import android.view.View;

final class DeleteMessageListener implements View.OnClickListener {
    private final int position;
    final HistoryAdapter adapter;

    DeleteMessageListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.menuDialog.dismiss();
        // The list on screen is not changed here; instead, the store posts message 5 to its
        // handler afterwards.
        ChatHistoryStore.getInstance(HistoryAdapter.context).removeMessage(HistoryAdapter.jId, position);
    }

}
