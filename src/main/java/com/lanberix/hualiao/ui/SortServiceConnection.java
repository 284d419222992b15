/*
 * Keeps SelectingSortActivity's forumConnection in step with the bound chat service. On connect
 * the binder is wrapped with XmppFacadeStub.asInterface; on disconnect the handle is set to null
 * and then clearServiceBound is called. SortLoadTask uses this handle and checks it with
 * NetworkUtils2.isServiceReady before sending requests.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class SortServiceConnection implements ServiceConnection {

    final SelectingSortActivity activity;

    public SortServiceConnection(SelectingSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName who, IBinder service) {
        activity.forumConnection = XmppFacadeStub.asInterface(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cleared before clearServiceBound runs, so that code never sees a handle to a dead
        // service.
        activity.forumConnection = null;
        SelectingSortActivity.clearServiceBound(activity);
    }
}
