/*
 * Receives MessageListener calls from another process and runs them on the subclass. The
 * constructor registers this object under the listener descriptor. asInterface uses that
 * descriptor to hand back a same-process listener directly. onTransact decodes each numbered
 * parcel into the matching callback.
 */
package com.lanberix.hualiao.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lanberix.hualiao.service.Message;

/**
 * Base class for a message listener that receives calls across processes.
 */
public abstract class MessageListenerStub extends Binder
		implements MessageListener {

	public MessageListenerStub() {
		// Registering under the descriptor is what lets queryLocalInterface in asInterface return
		// this object instead of a proxy.
		this.attachInterface(this, "com.lanberix.hualiao.service.aidl.IMessageListener");
	}

	/**
	 * Cast an IBinder object into a MessageListener interface, generating a proxy
	 * if needed.
	 */
	public static MessageListener asInterface(final IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iface = obj.queryLocalInterface("com.lanberix.hualiao.service.aidl.IMessageListener");
		// A local match skips parceling entirely; any other binder is wrapped in a
		// MessageListenerProxy.
		if (iface != null && iface instanceof MessageListener) {
			return (MessageListener) iface;
		}
		return new MessageListenerProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case 1: {
			data.enforceInterface("com.lanberix.hualiao.service.aidl.IMessageListener");
			Chat chat;
			chat = ChatStub.asInterface(data.readStrongBinder());
			Message message;
			// A leading int flags whether a Message follows: 0 gives a null message, any other
			// value unparcels one, so senders must write the flag first.
			if ((0 != data.readInt())) {
				message = Message.CREATOR.createFromParcel(data);
			} else {
				message = null;
			}
			this.onMessageReceived(chat, message);
			reply.writeNoException();
			return true;
		}
		// Code 2 is onChatAttached and code 3 onMessageError, which is not the interface's
		// declaration order; callers must send these exact numbers.
		case 2: {
			data.enforceInterface("com.lanberix.hualiao.service.aidl.IMessageListener");
			Chat chat;
			chat = ChatStub.asInterface(data.readStrongBinder());
			this.onChatAttached(chat);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.lanberix.hualiao.service.aidl.IMessageListener");
			String error;
			error = data.readString();
			this.onMessageError(error);
			reply.writeNoException();
			return true;
		}
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.lanberix.hualiao.service.aidl.IMessageListener");
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
