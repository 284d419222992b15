package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Contact;

import java.util.List;

/**
 * The roster: contacts, their groups and presence, and the listeners of its changes.
 */
public interface ContactManager extends IInterface {
	/** The contact of this JID, or null when it is not in the roster. */
	Contact getContact(String jid) throws RemoteException;

	boolean addContact(String jid, String name, String[] groups) throws RemoteException;

	void removeContact(Contact contact) throws RemoteException;

	List<String> getGroups() throws RemoteException;

	/** Every contact of the roster (the friend list's loader). */
	List<Contact> getContactList() throws RemoteException;

	void addContactToGroup(String group, String jid) throws RemoteException;

	void removeContactFromGroup(String group, String jid) throws RemoteException;

	void updateContactName(String jid, String name) throws RemoteException;

	void addRosterListener(PresenceListener listener) throws RemoteException;

	void removeRosterListener(PresenceListener listener) throws RemoteException;
}
