/*
 * Handles SelectingSortActivity's messages on the main thread. Cases 0 and 4 refresh the list,
 * switch the messages button to its unread icon and set AppUtils.vibrateEnabled to false. Case 1
 * reports a create result, case 3 shows a network toast, and case 1000 acts as a timeout for the
 * loading dialog.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class SortHandler extends Handler {

    final SelectingSortActivity activity;

    SortHandler(SelectingSortActivity context) {
        activity = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
            case 4:
                activity.contactAdapter.notifyDataSetChanged();
                activity.msmButton
                        .setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
            // Create result: arg1 of 0 clears the attachments, shows a success toast and closes
            // the screen; any other arg1 shows a failure toast and keeps both the screen and the
            // attachments.
            case 1:
                AppUtils.dismissLoadingDialog();
                // Removing a queued message 1000 first stops a late timeout from showing a failure
                // toast after this result.
                activity.handler
                        .removeMessages(1000);
                if (msg.arg1 == 0) {
                    activity.attachments.clear();
                    AppUtils.showToast((Context) activity,
                            R.string.label_create_success);
                    activity.finish();
                } else {
                    AppUtils.showToast((Context) activity,
                            R.string.label_create_failed);
                }
                break;
            // Reply result, where arg1 0 means success and closes the screen. Like case 1 it
            // closes the loading dialog and its timeout.
            case 2:
                AppUtils.dismissLoadingDialog();
                activity.handler.removeMessages(1000);
                if (msg.arg1 == 0) {
                    AppUtils.showToast((Context) activity,
                            R.string.forum_reply_success);
                    activity.finish();
                } else {
                    AppUtils.showToast((Context) activity,
                            R.string.forum_reply_failed);
                }
                break;
            case 3:
                AppUtils.showToast((Context) activity,
                        R.string.network_success);
                break;
            // Removed by cases 1 and 2. If it is still queued when it arrives, the loading dialog closes
            // with a failure toast.
            case 1000:
                AppUtils.dismissLoadingDialog();
                AppUtils.showToast((Context) activity,
                        R.string.operate_failed);
                break;
        }
    }
}
