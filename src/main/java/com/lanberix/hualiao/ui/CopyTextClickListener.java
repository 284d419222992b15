/*
 * Copies the content of the reply at the stored position in the forum's displayList to the system
 * clipboard, then dismisses the dialog the click came from.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.model.ForumReply2;
import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

final class CopyTextClickListener implements View.OnClickListener {
    final ForumActivity activity;
    private final int position;
    private final Dialog dialog;

    CopyTextClickListener(ForumActivity activity, int pos, Dialog dialog) {
        this.activity = activity;
        this.position = pos;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(
                ((ForumReply2) activity.displayList.get(position)).getContent());
        // The dismissal follows the copy; the legacy android.text.ClipboardManager used above
        // takes plain text through setText.
        dialog.dismiss();
    }
}
