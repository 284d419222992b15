/*
 * Keeps ShareActivity's remoteService in step with the bound chat service, wrapping the binder
 * with asInterface on connect. On disconnect the field is set to null before handleServiceLost
 * runs, so that method sees no handle to the lost service.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class ShareServiceConnection implements ServiceConnection {

    final ShareActivity activity;

    public ShareServiceConnection(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder boundService) {
        activity.remoteService = XmppFacadeStub.asInterface(boundService);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        activity.remoteService = null;
        ShareActivity.handleServiceLost(activity);
    }
}
