/*
 * Applies friend-list UI updates chosen by msg.what. Code 0 refreshes the contact list and shows
 * the unread icon, 1 shows or hides the unread badge, and 2 shows a network-success toast.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class FriendListHandler extends Handler {
    final FriendList list;

    FriendListHandler(FriendList list) {
        this.list = list;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The badge total adds unread messages, notices and requests. With 2, 0 and 1 the badge
        // reads 3, and a total of zero hides it.
        int total = AppUtils.unreadMessages + AppUtils.unreadNotices + AppUtils.unreadRequests;
        switch (msg.what) {
            case 0: {
                list.contactAdapter.notifyDataSetChanged();
                list.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
            }
            case 1: {
                if (total > 0) {
                    list.msgNumText.setVisibility(View.VISIBLE);
                    list.msgNumText.setText("" + total);
                } else {
                    list.msgNumText.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                AppUtils.showToast(list.activityContext, R.string.network_success);
                break;
            }
            default:
                break;
        }
    }

}
