/*
 * Represents one conversation through the ChatStub binder interface. sendMessage builds a library
 * Message packet, sends it through the connection's client and records it. receive records
 * incoming messages and hands them to the registered listeners. Both paths append to one locked
 * history list, which getMessages copies and clear empties. A single open flag is written by
 * connect, disconnect, setNotify and setOnline and read by isConnected.
 */
package com.lanberix.hualiao.service;

import android.os.RemoteException;

import com.lanberix.hualiao.service.aidl.ChatStub;
import com.lanberix.hualiao.service.aidl.MessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One chat with a contact: sends its messages over the connection and hands the contact's messages
 * to its listeners; keeps the messages of this run.
 */
final class ChatAdapter extends ChatStub {
	private final XmppConnectionAdapter connection;
	private final Contact contact;
	/**
	 * Copy-on-write, so receive can keep iterating while a failing listener is removed from inside
	 * the loop without a ConcurrentModificationException.
	 */
	private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
	/**
	 * Every access below locks on this list, because sends, receives, reads and clears may come
	 * from different threads.
	 */
	private final List<Message> messages = new ArrayList<Message>();
	private boolean open;
	private String title;

	ChatAdapter(XmppConnectionAdapter connection, Contact contact) {
		this.connection = connection;
		this.contact = contact;
	}

	@Override
	public void sendMessage(Message message) throws RemoteException {
		lib.xmpp.client.packet.Message packet = new lib.xmpp.client.packet.Message();
		// An explicit recipient on the message wins; otherwise the contact's full JID is used,
		// e.g. a@h/r when a resource is known, else the bare a@h.
		packet.setTo(message.getTo() != null ? message.getTo() : contact.getFullJid());
		// Only MSG_TYPE_ERROR (400) maps to "error"; every other type, including 200, goes out as
		// "chat".
		packet.setType(message.getType() == Message.MSG_TYPE_ERROR ? "error" : "chat");
		packet.setBody(message.getBody());
		try {
			connection.getClient().sendPacket(packet);
		} catch (RuntimeException ex) {
			throw new RemoteException(ex.toString());
		}
		// The sender is filled from client.e() only after a successful send, so the stored copy
		// carries it.
		message.setFrom(connection.getClient().e());
		synchronized (messages) {
			messages.add(message);
		}
	}

	/** A message of the contact arrived: kept, and given to each listener. */
	void receive(Message message) {
		synchronized (messages) {
			messages.add(message);
		}
		for (MessageListener listener : listeners) {
			try {
				listener.onMessageReceived(this, message);
			} catch (RemoteException ex) {
				// A listener whose remote call fails is dropped, so it is not called again.
				listeners.remove(listener);
			}
		}
	}

	@Override
	public Contact getContact() {
		return contact;
	}

	@Override
	public void registerListener(MessageListener listener) throws RemoteException {
		// Null and duplicate registrations are ignored, and onChatAttached fires only for a newly
		// added listener.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
			listener.onChatAttached(this);
		}
	}

	@Override
	public void unregisterListener(MessageListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void connect() {
		open = true;
	}

	@Override
	public void disconnect() {
		open = false;
	}

	@Override
	public String getName() {
		// A title set through setTitle overrides the contact's name; setTitle(null) brings the
		// name back.
		return title != null ? title : contact.getName();
	}

	@Override
	public void setNotify(boolean notify) {
		open = notify;
	}

	@Override
	public boolean isConnected() {
		return open;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public List getMessages() {
		synchronized (messages) {
			// Returns a snapshot copy, so callers iterate without holding the lock and cannot
			// change the history.
			return new ArrayList<Message>(messages);
		}
	}

	@Override
	public void clear() {
		synchronized (messages) {
			messages.clear();
		}
	}

	@Override
	public String getVersion() {
		return null;
	}

	/** The contact's status message. */
	@Override
	public String getStatus() {
		return contact.getVerifyInfo();
	}

	@Override
	public void setOnline(boolean online) {
		open = online;
	}

	/** No encryption session: null. */
	@Override
	public String getToken() {
		return null;
	}
}
