package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class ServiceConnectionListener implements ServiceConnection {
    final NoteReadActivity activity;

    public ServiceConnectionListener(final NoteReadActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        activity.xmppFacade = XmppFacadeStub.asInterface(service);
        // The first bind sets up chat and loads friends. Later binds only refresh them.
        if (activity.isFirstBind) {
            activity.initChat();
            activity.loadFriends();
        } else {
            activity.refreshFriends();
        }
    }

    public final void onServiceDisconnected(final ComponentName className) {
        // The facade is cleared before onServiceLost runs, so nothing there reaches the lost
        // binder.
        activity.xmppFacade = null;
        activity.onServiceLost();
    }
}
