/*
 * Callbacks for incoming messages, message errors and chats being attached; any of them may throw
 * RemoteException when the call crosses processes.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Message;

/**
 * The Interface for listening to message events.
 */
public interface MessageListener extends IInterface {
	
	void onMessageReceived(Chat chat, Message message) throws RemoteException;
	
	void onMessageError(String error) throws RemoteException;
	
	void onChatAttached(Chat chat) throws RemoteException;
}
