/*
 * Applies UI updates for the SystemHelp screen on the handler's thread. Code 0 refreshes the
 * adapter, shows the unread-message icon and clears AppUtils.vibrateEnabled. Code 1 updates the
 * unread badge, and code 2 shows a network toast. Other codes do nothing.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class SystemHelpHandler extends Handler {

    final SystemHelp activity;

    SystemHelpHandler(SystemHelp activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                activity.msmButton
                        .setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
            case 1:
                TextView textView = (TextView) activity.findViewById(R.id.msg_num);
                // The badge counts messages, notices and requests together: 2 + 0 + 1 shows "3",
                // while a sum of 0 or below hides it.
                int sum = AppUtils.unreadMessages + AppUtils.unreadNotices + AppUtils.unreadRequests;
                if (sum > 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("" + sum);
                } else {
                    // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
                    textView.setVisibility(View.GONE);
                }
                break;
            case 2:
                AppUtils.showToast(activity.context, R.string.network_success);
                break;
        }
    }

}
