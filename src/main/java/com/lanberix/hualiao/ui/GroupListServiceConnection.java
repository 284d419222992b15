/*
 * Service binding callback for the group list. On connect it wraps the binder as the XMPP facade
 * and fetches the roster only when NetworkUtils2 reports the service ready. It then loads the
 * groups once a roster exists. On disconnect both references are set to null, so the item click
 * listener skips its remote calls.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class GroupListServiceConnection implements ServiceConnection {
	final GroupList list;

	public GroupListServiceConnection(GroupList list) {
		this.list = list;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		list.contactRequest = XmppFacadeStub.asInterface(paramIBinder);
		try {
			if (NetworkUtils2.isServiceReady(list.contactRequest)) {
				list.contactService = list.contactRequest.getRoster();
			}
			if (list.contactService != null) {
				GroupList.loadGroups(list);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public final void onServiceDisconnected(ComponentName name) {
		list.contactRequest = null;
		list.contactService = null;
	}
}
