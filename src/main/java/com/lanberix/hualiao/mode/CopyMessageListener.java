/*
 * Copies the text of one message to the clipboard, then closes the item menu.
 */
package com.lanberix.hualiao.mode;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import java.util.HashMap;

final class CopyMessageListener implements View.OnClickListener {
    private final int position;
    final HistoryAdapter adapter;



    CopyMessageListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager)
        		HistoryAdapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // position indexes the static messages list as it stands at click time. The text already
        // has its newlines restored from noBrLineSign by readMessages.
        clipboard.setText(((HashMap<String, String>)HistoryAdapter.messages.get(position)).get("text"));
        adapter.menuDialog.dismiss();
    }


}
