/*
 * Binds the guide activity to the chat service. On connect it stores the service interface on the
 * activity and, when the invitation code is still 0, asks the session for the invite list. On
 * disconnect it clears the reference, so later readers of messageService see null.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class FriendGuideServiceConnection implements ServiceConnection {

	final FriendGuideActivity activity;

	public FriendGuideServiceConnection(FriendGuideActivity friendGuideActivity) {
		this.activity = friendGuideActivity;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		activity.messageService = XmppFacadeStub.asInterface(paramIBinder);
		// Only an invitation code of 0 triggers the invite-list request; with any other value the
		// connection only stores the service.
		if (activity.invitationCode == 0)
			try {
				ChatService chatService = activity.messageService;
				Context context = activity.context;
				// Starting needs both a login and a session. Any other case, or a RemoteException,
				// goes to showServiceUnavailable.
				if ((NetworkUtils2.isServiceReady(chatService))
						&& (activity.messageService.getSession() != null))
					activity.messageService.getSession().sendInviteListRequest();
				else
					FriendGuideActivity.showServiceUnavailable(activity);
			} catch (RemoteException localRemoteException) {
				FriendGuideActivity.showServiceUnavailable(activity);
				localRemoteException.printStackTrace();
			}
	}

	public final void onServiceDisconnected(ComponentName name) {
		activity.messageService = null;
	}
}
