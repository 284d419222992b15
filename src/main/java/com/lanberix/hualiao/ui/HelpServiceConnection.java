/*
 * Keeps SystemHelp's AppService field in step with the bound service: it holds the AIDL proxy
 * while connected and null after a disconnect, so code using AppService must handle null.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class HelpServiceConnection
    implements ServiceConnection {
    final SystemHelp helper;

    public HelpServiceConnection(SystemHelp helper) {
        this.helper = helper;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface wraps the raw binder into the AIDL interface type the activity calls.
        helper.AppService = XmppFacadeStub.asInterface(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        helper.AppService = null;
    }
}
