/*
 * Sends a request to draw page index to the activity's handler as message 3, with the index boxed
 * into msg.obj, so the drawing happens on the handler's thread.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;

final class PageNumberThread extends Thread {
    final FriendHistoryActivity activity;
    private int index;

    PageNumberThread(FriendHistoryActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        super.run();
        Message msg = new Message();
        msg.what = 3;
        msg.obj = index;
        activity.handler.sendMessage(msg);
    }
}
