/*
 * Keeps one ChatAdapter per jid in a concurrent map and tells IChatManagerListeners when a chat is
 * created. attach passes client.a a handler that routes library Message packets into receive, with
 * a filter admitting only such packets that have a non-null j() and type chat or error. receive
 * finds or creates the chat, converts the packet to the app's Message and delivers it, then
 * records the contact in the talk list and broadcasts. openChat, addChat and openChatWithListener
 * reuse an existing chat or create one marked as local.
 */
package com.lanberix.hualiao.service;

import android.content.Intent;
import android.os.RemoteException;

import b.c.a.aq;
import b.c.a.g.t;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.aidl.Chat;
import com.lanberix.hualiao.service.aidl.ChatManagerStub;
import com.lanberix.hualiao.service.aidl.IChatManagerListener;
import com.lanberix.hualiao.service.aidl.MessageListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chats of the logged-in account, one per contact. An incoming chat message goes to its chat
 * (created on the first one), puts the contact in the talk list (FriendList2) and is broadcast as
 * chang.chat.action with the contact's jid.
 */
final class ChatManagerAdapter extends ChatManagerStub {
	private final HuaLiaoService service;
	private final XmppConnectionAdapter connection;
	/**
	 * Keyed by Contact.getJid(); receive looks up with t.d of the packet's j(), so both must give
	 * the same string for an existing chat to be found.
	 */
	private final Map<String, ChatAdapter> chats = new ConcurrentHashMap<String, ChatAdapter>();
	/**
	 * Copy-on-write so create can drop a failing listener while iterating.
	 */
	private final List<IChatManagerListener> listeners = new CopyOnWriteArrayList<IChatManagerListener>();

	ChatManagerAdapter(HuaLiaoService service, XmppConnectionAdapter connection) {
		this.service = service;
		this.connection = connection;
	}

	void attach(aq client) {
		client.a(packet -> receive((lib.xmpp.client.packet.Message) packet),
				packet -> packet instanceof lib.xmpp.client.packet.Message && packet.j() != null
						&& (((lib.xmpp.client.packet.Message) packet).getType().equals("chat")
								|| ((lib.xmpp.client.packet.Message) packet).getType().equals("error")));
	}

	private void receive(lib.xmpp.client.packet.Message packet) {
		String jid = t.d(packet.j());
		ChatAdapter chat = chats.get(jid);
		// On the first message from a jid, the roster contact is used when known, else a new
		// Contact built from the jid; false tells onChatUpdate the chat was not opened locally.
		if (chat == null) {
			Contact contact = connection.roster.getContact(jid);
			chat = create(contact != null ? contact : new Contact(jid), false);
		}
		// to comes from the packet; type "error" maps to MSG_TYPE_ERROR (400), and the only other
		// type the filter admits, "chat", maps to MSG_TYPE_CHAT (200).
		Message message = new Message(packet.getTo(),
				packet.getType().equals("error") ? Message.MSG_TYPE_ERROR : Message.MSG_TYPE_CHAT);
		message.setFrom(packet.j());
		message.setBody(packet.getBody());
		chat.receive(message);
		// SendFileInfo serves as the talk-list entry: the jid goes in fileUrl, beside the
		// contact's name and xmpp: Uri, marked as selected.
		SendFileInfo friend = new SendFileInfo();
		friend.setFileUrl(jid);
		friend.setName(chat.getContact().getName());
		friend.setUri(chat.getContact().toUri());
		friend.setSelected(true);
		Hashtable<String, Object> entry = new Hashtable<String, Object>();
		entry.put("friend", friend);
		FriendList2.getInstance().addOrUpdateFriend(entry);
		service.sendBroadcast(new Intent("chang.chat.action").putExtra("jid", jid));
	}

	private ChatAdapter create(Contact contact, boolean locally) {
		ChatAdapter chat;
		// Check and insert happen under one lock, so two threads creating the same jid end up
		// sharing one ChatAdapter; listeners are called after the lock is released.
		synchronized (chats) {
			chat = chats.get(contact.getJid());
			// An existing chat is returned without notifying listeners.
			if (chat != null)
				return chat;
			chat = new ChatAdapter(connection, contact);
			chats.put(contact.getJid(), chat);
		}
		for (IChatManagerListener listener : listeners) {
			try {
				listener.onChatUpdate(chat, locally);
			} catch (RemoteException ex) {
				listeners.remove(listener);
			}
		}
		return chat;
	}

	@Override
	public Chat openChat(Contact contact) {
		// Lookup without the lock; create repeats it under the lock, so a race still yields one
		// chat per jid.
		ChatAdapter chat = chats.get(contact.getJid());
		return chat != null ? chat : create(contact, true);
	}

	@Override
	public Chat openChatWithListener(Contact contact, MessageListener listener) throws RemoteException {
		Chat chat = openChat(contact);
		// registerListener fires onChatAttached only for a listener not yet registered on this
		// chat.
		chat.registerListener(listener);
		return chat;
	}

	@Override
	public void addChat(Chat chat) throws RemoteException {
		openChat(chat.getContact());
	}

	@Override
	public void removeChat(Chat chat) throws RemoteException {
		String jid = chat.getContact().getJid();
		// Only the map entry and the talk-list entry go; listeners are not told, and a later
		// message from this jid creates a new chat.
		chats.remove(jid);
		FriendList2.getInstance().removeFriend(jid);
	}

	@Override
	public List getContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		// A fresh list on each call, one contact per chat, in no set order.
		for (ChatAdapter chat : chats.values())
			contacts.add(chat.getContact());
		return contacts;
	}

	@Override
	public void addListener(IChatManagerListener listener) {
		// Null and duplicate listeners are ignored.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	@Override
	public void removeListener(IChatManagerListener listener) {
		listeners.remove(listener);
	}
}
