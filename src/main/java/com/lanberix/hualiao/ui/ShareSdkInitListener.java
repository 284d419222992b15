/*
 * Reports share SDK initialization to ShareActivity's retryHandler: failure posts code 1 and
 * success posts code 0, matching the init-error and init-success branches of ShareResultHandler.
 * The response text is ignored in both cases; success is also logged.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.util.Log;

final class ShareSdkInitListener implements com.sdk.open.platform.client.capability.adapter.ResultListener {

    final ShareActivity activity;

    ShareSdkInitListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String response) {
        Message message = new Message();
        message.what = 1;
        activity.retryHandler.sendMessage(message);
    }

    @Override
    public final void onSuccess(String response) {
        Log.v("ShareActivity", "-----sdk init success-----");
        Message message = new Message();
        message.what = 0;
        activity.retryHandler.sendMessage(message);
    }

}
