/*
 * Closes the given dialog and opens PersonalPageActivity for the author of the reply at the stored
 * position in the forum's displayList, with the addfriend extra set to true.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.model.ForumReply2;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class AddFriendClickListener3 implements View.OnClickListener {
    final ForumActivity activity;
    private final Dialog dialog;
    private final int position;

    AddFriendClickListener3(ForumActivity activity, Dialog dialog, int pos) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        Intent intent2 = new Intent(this.activity, PersonalPageActivity.class);
        // The item is cast to ForumReply2, so position must index a reply in displayList as the
        // list stands at click time.
        intent2.putExtra("jid", ((ForumReply2) activity.displayList.get(position)).getJid());
        intent2.putExtra("addfriend", true);
        activity.startActivity(intent2);
    }
}
