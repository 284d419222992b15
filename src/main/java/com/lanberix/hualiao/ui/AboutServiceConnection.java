/*
 * Binds AboutActivity to the chat service. On connect, the raw binder is wrapped by
 * XmppFacadeStub.asInterface and stored in the activity's chatService field.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class AboutServiceConnection implements ServiceConnection {
    final AboutActivity activity;

    public AboutServiceConnection(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.chatService = XmppFacadeStub.asInterface(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // After a disconnect, code reading activity.chatService gets null until the service
        // connects again.
        activity.chatService = null;
    }

}
