/*
 * Delivers chat events to a MessageListener behind a binder, one blocking transaction per event.
 * onMessageReceived and onChatAttached both begin with start, which writes the interface token and
 * the chat's binder. send then transacts, rethrows a reported exception and recycles both parcels.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Message;

/**
 * The calling side of MessageListenerStub (codes 1 message, 2 chat attached, 3 error).
 */
final class MessageListenerProxy implements MessageListener {
	private final IBinder remote;

	MessageListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onMessageReceived(Chat chat, Message message) throws RemoteException {
		Parcel data = start(chat);
		// A 1 or 0 flag tells the reader whether a Message follows, so a null message goes out as
		// the flag alone.
		data.writeInt(message != null ? 1 : 0);
		if (message != null)
			message.writeToParcel(data, 0);
		send(1, data);
	}

	@Override
	public void onChatAttached(Chat chat) throws RemoteException {
		send(2, start(chat));
	}

	@Override
	public void onMessageError(String error) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IMessageListener");
		data.writeString(error);
		send(3, data);
	}

	private Parcel start(Chat chat) {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.lanberix.hualiao.service.aidl.IMessageListener");
		// A null chat is written as a null binder, which the reader must be ready to receive.
		data.writeStrongBinder(chat != null ? chat.asBinder() : null);
		return data;
	}

	private void send(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
