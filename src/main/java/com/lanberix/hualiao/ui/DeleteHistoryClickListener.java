/*
 * Deletes the stored history with the current friend once the clean dialog is confirmed. The file
 * sits in the app's private files directory and is named from the friend jid and the account name.
 * A successful delete shows a toast and replaces this screen with DrawPad opened on the contact's
 * jid.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanberix.hualiao.mode.HistoryCache;

import java.io.File;

final class DeleteHistoryClickListener implements View.OnClickListener {
    final FriendHistoryActivity activity;

    DeleteHistoryClickListener(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cleanDialog.dismiss();

        String manName=HistoryCache.getInstance(activity).getAccountName();
        File dir = activity.getFilesDir();
        File file = new File(dir.getAbsolutePath() + "/" + activity.friendJid + "_" + manName+ ".du");
        boolean boo = false;
        if (file.exists()) {
            boo = file.delete();
        }
        // A missing file or a failed delete leaves boo false, so no toast appears and the activity
        // stays open.
        if (boo) {
            Toast.makeText(activity, "删除成功",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, DrawPad.class);
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setData(Uri.parse(activity.contactJid));
            } catch (Exception e) {
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
