/*
 * Relays OAuth2Listener results from the authorization flow to ShareActivity's retryHandler as
 * messages, so the handling runs on that handler's thread. In ShareResultHandler, codes 2, 3 and 4
 * are the authorize success, cancel and error branches. A new Message is built for each call and
 * carries no payload.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;

/**
 * Forwards each callback to retryHandler as a code: success sends 2, error 4, cancel 3.
 */
final class ShareCallback implements com.a.a.a.a.oauth.OAuth2Listener {

    final ShareActivity activity;

    ShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        Message message = new Message();
        message.what = 2;
        activity.retryHandler.sendMessage(message);
    }

    @Override
    public final void onError() {
        Message message = new Message();
        message.what = 4;
        activity.retryHandler.sendMessage(message);
    }

    @Override
    public final void onCancel() {
        Message message = new Message();
        message.what = 3;
        activity.retryHandler.sendMessage(message);
    }

}
