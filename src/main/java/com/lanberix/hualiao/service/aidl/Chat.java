/*
 * A binder interface for one conversation, implemented in the service by ChatAdapter. It covers
 * sending and listing messages, listener registration, the contact and display name, and a
 * connected flag. Each method may throw RemoteException when called across processes.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.Message;

import java.util.List;

/**
 * One chat with a contact (IChat). Codes are in ChatStub.
 */
public interface Chat extends IInterface {
	void sendMessage(Message message) throws RemoteException;

	Contact getContact() throws RemoteException;

	void registerListener(MessageListener listener) throws RemoteException;

	void connect() throws RemoteException;

	void unregisterListener(MessageListener listener) throws RemoteException;

	String getName() throws RemoteException;

	void setNotify(boolean notify) throws RemoteException;

	boolean isConnected() throws RemoteException;

	void setTitle(String title) throws RemoteException;

	/**
	 * A raw List of Message objects; ChatAdapter returns a copy of its history.
	 */
	List getMessages() throws RemoteException;

	void disconnect() throws RemoteException;

	void clear() throws RemoteException;

	String getVersion() throws RemoteException;

	String getStatus() throws RemoteException;

	void setOnline(boolean online) throws RemoteException;

	String getToken() throws RemoteException;
}
