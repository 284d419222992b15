package com.lanberix.hualiao.service.aidl;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.service.UserInfo;

/**
 * The service facade (IXmppFacade) that the screens bind: connection, roster, chats, the session
 * of business requests and the user's presence. Codes are in XmppFacadeStub.
 */
public interface ChatService extends IInterface {
	XmppConnection getConnection() throws RemoteException;

	ContactManager getRoster() throws RemoteException;

	void shutdown() throws RemoteException;

	/** Connects and logs in with the account of the prefs; throws when that fails. */
	void connect() throws RemoteException;

	void start() throws RemoteException;

	IChatManager getChatManager() throws RemoteException;

	void sendNotification(int status, String message) throws RemoteException;

	void updatePresence(PresenceAdapter presence) throws RemoteException;

	void setStatusMessage(String message) throws RemoteException;

	boolean handleUri(Uri uri) throws RemoteException;

	void reset() throws RemoteException;

	UserInfo getUserInfo() throws RemoteException;

	PrivacyListManager getNotifier() throws RemoteException;

	IChatLogger getSession() throws RemoteException;
}
