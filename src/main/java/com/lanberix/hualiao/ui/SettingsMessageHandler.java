/*
 * Handler for SystemSettingActivity messages that acts only on what 0. That case refreshes the
 * contact list, switches msmButton to the unread icon and clears vibrateEnabled. Other codes, such
 * as 1, are ignored.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class SettingsMessageHandler extends Handler {
    final SystemSettingActivity activity;

    SettingsMessageHandler(SystemSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                activity.contactAdapter.notifyDataSetChanged();
                activity.msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
        }
    }
}
