/*
 * Applies UI updates sent to ShareActivity on this handler's thread. Only code 0 is handled: it
 * refreshes contactAdapter, switches smsButton to the unread-message icon and clears
 * AppUtils.vibrateEnabled. All other codes are ignored.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class ShareMessageHandler extends Handler {

    final ShareActivity activity;

    ShareMessageHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.contactAdapter.notifyDataSetChanged();
                activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
        }
    }

}
