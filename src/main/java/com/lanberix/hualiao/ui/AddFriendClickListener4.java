/*
 * Handles the add-friend button on a search result row. It turns the activity's current search
 * keyword into a number with FriendGuideActivity.parseInvitationCode. That number decides whether
 * the remark dialog opens for this row's user or the invite-code dialog opens with the number.
 * Both dialogs receive the activity and its messageService.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.model.SearchUser;
import com.lanberix.hualiao.utils.AppUtils;

final class AddFriendClickListener4 implements View.OnClickListener {
    final SearchResultAdapter parent;
    private final SearchUser friend;

    AddFriendClickListener4(SearchResultAdapter parent, SearchUser friend) {
        this.parent = parent;
        this.friend = friend;
    }

    @Override
    public final void onClick(View v) {
        Log.d("FriendGuideActivity", "addFriend  onClick mCurrentkey=="
                + parent.activity.searchKeyword);

        int num = FriendGuideActivity.parseInvitationCode(parent.activity.searchKeyword);
        Log.d("FriendGuideActivity", "addFriend num==" + num);
        // When parseInvitationCode yields 0, the remark dialog opens for the found user's jid.
        // Any other value goes to the invite-code dialog.
        if (num == 0) {
            String remarkName = friend.getJid();
            // The sender's own nickname is read from the activity's preferences and passed along
            // with the target user's jid.
            String name = AppUtils.getNickname(parent.activity.prefs);
            AppUtils.showRemarkDialog(parent.activity, parent.activity.messageService, remarkName, name);
        } else {
            AppUtils.showInviteCodeDialog(parent.activity, parent.activity.messageService, num);
        }
    }
}
