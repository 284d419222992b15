package com.lanberix.hualiao.service;

import android.net.Uri;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import b.c.a.c.k;
import b.c.a.c.m;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.service.aidl.ContactManager;
import com.lanberix.hualiao.service.aidl.IChatLogger;
import com.lanberix.hualiao.service.aidl.IChatManager;
import com.lanberix.hualiao.service.aidl.PrivacyListManager;
import com.lanberix.hualiao.service.aidl.XmppConnection;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

/**
 * The facade that HuaLiaoService hands to the screens.
 */
public final class XmppFacade extends XmppFacadeStub {
	private final HuaLiaoService service;

	public XmppFacade(HuaLiaoService service) {
		this.service = service;
	}

	@Override
	public XmppConnection getConnection() {
		return service.connection;
	}

	@Override
	public ContactManager getRoster() {
		return service.connection.roster;
	}

	@Override
	public void shutdown() {
		service.connection.disconnect();
		service.stopSelf();
	}

	/** Logs in with the account of the prefs unless logged in; a failed login throws. */
	@Override
	public void connect() throws RemoteException {
		try {
			service.connection.login();
		} catch (Exception ex) {
			throw new RemoteException(ex.getMessage());
		}
	}

	@Override
	public void start() throws RemoteException {
		connect();
	}

	@Override
	public IChatManager getChatManager() {
		return service.connection.chatManager;
	}

	/** Sends the user's presence: offline for status 100, else online with the message. */
	@Override
	public void sendNotification(int status, String message) throws RemoteException {
		k presence = new k(status == Contact.STATUS_OFFLINE ? m.unavailable : m.available);
		presence.setStatus(message);
		send(presence);
	}

	private void send(k presence) throws RemoteException {
		try {
			service.connection.getClient().sendPacket(presence);
		} catch (RuntimeException ex) {
			throw new RemoteException(ex.toString());
		}
	}

	/** Sends the presence: a subscription answer to its contact, else the user's own. */
	@Override
	public void updatePresence(PresenceAdapter presence) throws RemoteException {
		k packet = new k(m.valueOf(presence.getType()));
		if (packet.getType() != m.available && packet.getType() != m.unavailable)
			packet.setTo(presence.getJid());
		packet.setStatus(presence.getStatusMessage());
		send(packet);
	}

	@Override
	public void setStatusMessage(String message) throws RemoteException {
		sendNotification(Contact.STATUS_AVAILABLE, message);
	}

	/** Opens the chat of an xmpp:jid Uri. */
	@Override
	public boolean handleUri(Uri uri) {
		if (!"xmpp".equals(uri.getScheme()))
			return false;
		service.connection.chatManager.openChat(new Contact(uri));
		return true;
	}

	/** Drops the connection; the next connect() logs in again. */
	@Override
	public void reset() {
		service.connection.disconnect();
	}

	@Override
	public UserInfo getUserInfo() {
		return new UserInfo(PreferenceManager.getDefaultSharedPreferences(service).getString("account_username", ""),
				PreferenceManager.getDefaultSharedPreferences(service).getString("user_url", ""));
	}

	/** No privacy lists. */
	@Override
	public PrivacyListManager getNotifier() {
		return null;
	}

	@Override
	public IChatLogger getSession() {
		return service.connection.getSession();
	}
}
