/*
 * Stores the remote facade in the ReplyCommentActivity when the binding connects. On a lost
 * connection it clears the facade, unbinds and marks the activity as unbound.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class ReplyCommentServiceConnection implements ServiceConnection {
    final ReplyCommentActivity activity;

    public ReplyCommentServiceConnection(
            ReplyCommentActivity context) {
        activity = context;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {
        activity.serviceProxy = XmppFacadeStub
                .asInterface(binder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cleared first, so code that reads it sees the service as gone.
        activity.serviceProxy = null;
        // Unbinding stops the system from reconnecting this binding when the service returns, so
        // the activity has to bind again itself.
        activity.unbindService(this);
        activity.bound = false;
    }
}
