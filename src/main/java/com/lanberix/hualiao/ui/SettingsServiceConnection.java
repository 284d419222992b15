/*
 * Sets chatService from the bound service's binder and clears it when the connection drops. The
 * settings receiver passes this field to syncAccount.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class SettingsServiceConnection implements ServiceConnection {
    final SystemSettingActivity activity;

    public SettingsServiceConnection(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Wraps the binder in the AIDL interface. chatService stays null until this runs.
        activity.chatService = XmppFacadeStub.asInterface(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Resetting to null on disconnect keeps a stale proxy from being used after the service
        // goes away.
        activity.chatService = null;
    }
}
