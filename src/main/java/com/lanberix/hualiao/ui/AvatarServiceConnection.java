/*
 * Keeps CustomAvatar.remoteService in step with the chat service binding. It holds the AIDL proxy
 * on connect and null after a disconnect, so code that uses remoteService must allow for null.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class AvatarServiceConnection implements ServiceConnection {
    final CustomAvatar avatar;

	public AvatarServiceConnection(CustomAvatar avatar) {
		super();
		this.avatar = avatar;		
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		avatar.remoteService = XmppFacadeStub.asInterface(service);
	}

	public void onServiceDisconnected(ComponentName name) {
		avatar.remoteService = null;
	}
}
