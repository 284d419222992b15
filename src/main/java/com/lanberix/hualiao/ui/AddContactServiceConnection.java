/*
 * Stores the bound service's interface in AddContact.serviceStub on connect and clears it on
 * disconnect. Unlike the AddAttach and AddFriend connections, it calls no unbound hook.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class AddContactServiceConnection implements ServiceConnection {
	public AddContactServiceConnection(AddContact contact) {
		this.contact = contact;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		contact.serviceStub = XmppFacadeStub.asInterface(service);
	}

	public final void onServiceDisconnected(ComponentName name) {
		contact.serviceStub = null;
	}

	final AddContact contact;
}
