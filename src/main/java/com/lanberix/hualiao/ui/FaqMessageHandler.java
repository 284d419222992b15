package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * Acts only on what == 0: it refreshes the list, shows the unread-message icon and clears
 * vibrateEnabled (read by onResume). Any other code, including the 1 sent by FaqBroadcastReceiver, is ignored.
 */
final class FaqMessageHandler extends Handler
{

    final FrequentlyAskedQuestionsActivity activity;

    FaqMessageHandler(FrequentlyAskedQuestionsActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 0:
            activity.contactAdapter.notifyDataSetChanged();
            activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
            AppUtils.vibrateEnabled = false;
            return;
        }
    }
}
