package com.lanberix.hualiao.ui;

import android.os.Message;

/**
 * Forwards each callback to retryHandler as a code: a sends 2, b sends 4, c sends 3.
 */
final class ShareCallback implements com.a.a.a.a.d.d {

    final ShareActivity activity;

    ShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // The codes must match the cases of the handler behind retryHandler.
        Message message = new Message();
        message.what = 2;
        activity.retryHandler.sendMessage(message);
    }

    @Override
    public final void b() {
        Message message = new Message();
        message.what = 4;
        activity.retryHandler.sendMessage(message);
    }

    @Override
    public final void c() {
        Message message = new Message();
        message.what = 3;
        activity.retryHandler.sendMessage(message);
    }

}
