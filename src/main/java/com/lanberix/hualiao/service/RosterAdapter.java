/*
 * Holds the account's contacts in a map keyed by jid and keeps them current from packets delivered
 * by the client. attach clears the map and passes client.a one handler for RosterPacket pushes and
 * one for presences. load fetches the full roster once after login. update applies item lists and
 * presence updates a known contact, and both report the changed jids to PresenceListeners,
 * dropping any listener that fails. The public edit methods build a RosterPacket through save,
 * send it, and mirror the change in the local contact.
 */
package com.lanberix.hualiao.service;

import android.content.Intent;
import android.os.RemoteException;

import b.c.a.aq;
import b.c.a.c.k;
import b.c.a.c.m;
import b.c.a.g.t;

import com.lanberix.hualiao.service.aidl.ContactServiceAdapter;
import com.lanberix.hualiao.service.aidl.PresenceListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.xmpp.client.ProviderManager;
import lib.xmpp.client.XMPPException;
import lib.xmpp.client.packet.RosterPacket;

/**
 * The roster of the logged-in account: its contacts, kept up to date by roster pushes and
 * presences, and the changes sent to the server.
 */
final class RosterAdapter extends ContactServiceAdapter {
	private final XmppConnectionAdapter connection;
	private final Map<String, Contact> contacts = new ConcurrentHashMap<String, Contact>();
	private final List<PresenceListener> listeners = new CopyOnWriteArrayList<PresenceListener>();

	RosterAdapter(XmppConnectionAdapter connection) {
		this.connection = connection;
	}

	/**
	 * Follows the roster pushes and presences of a new connection. A push counts only when it
	 * comes from the server (no sender) or from the account's own bare JID.
	 */
	void attach(aq client) {
		// Registered before any roster packet is handled, so the query element in
		// RosterPacket.NAMESPACE is parsed by RosterPacket.PROVIDER.
		ProviderManager.addIQProvider("query", RosterPacket.NAMESPACE, RosterPacket.PROVIDER);
		// A new connection starts from an empty map, which load then refills.
		contacts.clear();
		// Besides the class test, the filter requires e() to equal b.c.a.c.e.b, the same value
		// save sets on outgoing roster packets.
		client.a(packet -> update((RosterPacket) packet),
				packet -> packet instanceof RosterPacket && ((RosterPacket) packet).e() == b.c.a.c.e.b
						&& (packet.j() == null || t.d(packet.j()).equals(t.d(client.e()))));
		client.a(packet -> presence((k) packet), packet -> packet instanceof k);
	}

	/** Asks the server for the whole roster. */
	void load() throws XMPPException {
		// Waits up to 10000 ms for the reply; an XMPPException goes up to login, which then undoes
		// the connection.
		update((RosterPacket) connection.getClient().sendAndWait(new RosterPacket(), 10000));
	}

	private void update(RosterPacket packet) {
		List<String> updated = new ArrayList<String>();
		for (RosterPacket.Item item : packet.getItems()) {
			// A "remove" subscription deletes the entry; any other value creates or refreshes it,
			// replacing the name and the whole group list.
			if ("remove".equals(item.subscription)) {
				contacts.remove(item.jid);
			} else {
				Contact contact = contacts.get(item.jid);
				if (contact == null) {
					contact = new Contact(item.jid);
					contacts.put(item.jid, contact);
				}
				// setName turns a null or empty item name into the jid.
				contact.setName(item.name);
				contact.getGroups().clear();
				contact.getGroups().addAll(item.groups);
			}
			// Removed jids are reported too, so listeners get every jid the packet touched, in
			// item order.
			updated.add(item.jid);
		}
		for (PresenceListener listener : listeners) {
			try {
				listener.onFriendsUpdated(updated);
			} catch (RemoteException ex) {
				listeners.remove(listener);
			}
		}
	}

	private void presence(k presence) {
		String from = presence.j();
		// A subscription request opens the Subscription screen with t.d of the sender and leaves
		// the map unchanged; FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
		// service context.
		if (presence.getType() == m.subscribe) {
			Intent intent = new Intent().setClassName(connection.service, "com.lanberix.hualiao.ui.Subscription");
			connection.service.startActivity(intent.putExtra("from", t.d(from)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		// Presence types other than available and unavailable are ignored, and so are presences
		// from jids not in the map.
		if (presence.getType() != m.available && presence.getType() != m.unavailable)
			return;
		Contact contact = contacts.get(t.d(from));
		if (contact == null)
			return;
		boolean online = presence.getType() == m.available;
		contact.setStatus(online ? Contact.STATUS_AVAILABLE : Contact.STATUS_OFFLINE);
		contact.setStatusMessage(presence.getStatus());
		// The resource changes only when the contact comes online, so after it goes offline
		// getFullJid still uses the last resource.
		if (online)
			contact.setResource(t.c(from));
		List<String> jids = Collections.singletonList(contact.getJid());
		PresenceAdapter adapter = new PresenceAdapter(from, contact.getStatus(), presence.getStatus());
		// Each listener first gets the online or offline call, then onPresenceChanged; if either
		// throws RemoteException, the listener is removed.
		for (PresenceListener listener : listeners) {
			try {
				if (online)
					listener.onFriendsOnline(jids);
				else
					listener.onFriendsOffline(jids);
				listener.onPresenceChanged(adapter);
			} catch (RemoteException ex) {
				listeners.remove(listener);
			}
		}
	}

	/** Sends the roster item of the contact with this name and groups. */
	private void save(String jid, String name, List<String> groups, String subscription) {
		RosterPacket packet = new RosterPacket();
		packet.setType(b.c.a.c.e.b);
		RosterPacket.Item item = new RosterPacket.Item(jid, name);
		item.subscription = subscription;
		// removeContact passes null groups, so a removal item carries no groups and the local
		// contact is not touched here.
		if (groups != null)
			item.groups.addAll(groups);
		packet.getItems().add(item);
		connection.getClient().sendPacket(packet);
		Contact contact = contacts.get(jid);
		if (contact != null && groups != null) {
			// The next change builds on this one before the server's push comes back.
			contact.setName(name);
			contact.getGroups().clear();
			contact.getGroups().addAll(item.groups);
		}
	}

	@Override
	public Contact getContact(String jid) {
		// A null jid returns null; otherwise the lookup key is t.d of the argument.
		return jid == null ? null : contacts.get(t.d(jid));
	}

	@Override
	public boolean addContact(String jid, String name, String[] groups) {
		// Returns false without sending anything when there is no client.
		if (connection.getClient() == null)
			return false;
		List<String> list = new ArrayList<String>();
		if (groups != null)
			Collections.addAll(list, groups);
		// The roster item goes out first, then a subscribe presence to the same t.d form of the
		// jid.
		save(t.d(jid), name, list, null);
		k subscribe = new k(m.subscribe);
		subscribe.setTo(t.d(jid));
		connection.getClient().sendPacket(subscribe);
		return true;
	}

	@Override
	public void removeContact(Contact contact) {
		save(contact.getJid(), null, null, "remove");
	}

	@Override
	public List<String> getGroups() {
		List<String> groups = new ArrayList<String>();
		// Collects the distinct group names of all contacts, then sorts them in natural String
		// order.
		for (Contact contact : contacts.values())
			for (String group : contact.getGroups())
				if (!groups.contains(group))
					groups.add(group);
		Collections.sort(groups);
		return groups;
	}

	@Override
	public List<Contact> getContactList() {
		return new ArrayList<Contact>(contacts.values());
	}

	@Override
	public void addContactToGroup(String group, String jid) {
		Contact contact = getContact(jid);
		// Nothing is sent when the contact is unknown or already in the group; save then replaces
		// the local group list with the extended copy.
		if (contact != null && !contact.getGroups().contains(group)) {
			List<String> groups = new ArrayList<String>(contact.getGroups());
			groups.add(group);
			save(contact.getJid(), contact.getName(), groups, null);
		}
	}

	@Override
	public void removeContactFromGroup(String group, String jid) {
		Contact contact = getContact(jid);
		// Nothing is sent when the contact is unknown or not in the group.
		if (contact != null && contact.getGroups().contains(group)) {
			List<String> groups = new ArrayList<String>(contact.getGroups());
			groups.remove(group);
			save(contact.getJid(), contact.getName(), groups, null);
		}
	}

	@Override
	public void updateContactName(String jid, String name) {
		Contact contact = getContact(jid);
		// save copies these groups into the item before it clears the contact's list, so passing
		// the live list keeps the groups.
		if (contact != null)
			save(contact.getJid(), name, contact.getGroups(), null);
	}

	@Override
	public void addRosterListener(PresenceListener listener) {
		// Null and duplicate listeners are ignored.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	@Override
	public void removeRosterListener(PresenceListener listener) {
		listeners.remove(listener);
	}
}
