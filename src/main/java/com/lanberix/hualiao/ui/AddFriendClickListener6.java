/*
 * Opens the personal page of a commenter from the comment menu, passing their jid and an addfriend
 * flag of true.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class AddFriendClickListener6 implements View.OnClickListener {
    final NoteCommentActivity activity;

    private final String userJid;
	AddFriendClickListener6(NoteCommentActivity activity, String userJid) {
		this.activity = activity;
		this.userJid = userJid;
	}

	@Override
	public final void onClick(View view) {
	    // The menu is closed before leaving, so it is not still showing when the user comes back.
	    activity.commentMenuDialog.dismiss();
	    Log.d("sample_dev", "userInfo click aujid==" + userJid);
        Intent intent = new Intent(activity, PersonalPageActivity.class);
        intent.putExtra("jid", userJid);
        intent.putExtra("addfriend",true);
        activity.startActivity(intent);
	}
}
