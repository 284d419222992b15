/*
 * Keeps the Subscription screen's remoteService in step with the bound chat service, wrapping the
 * binder on connect and setting it to null on disconnect. Code that uses remoteService must allow
 * for null before the connection is made and after the service goes away.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class SubscriptionServiceConnection implements ServiceConnection {

    final Subscription subscription;

    public SubscriptionServiceConnection(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        subscription.remoteService = XmppFacadeStub.asInterface(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        subscription.remoteService = null;
    }
}
