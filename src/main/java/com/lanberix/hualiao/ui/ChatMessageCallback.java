/*
 * Receives events from the pad's current chat and posts each one as a task to the pad's handler,
 * so the UI work runs on the handler's thread instead of the thread that delivers the callback.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;

import b.c.a.g.t;

import com.lanberix.hualiao.service.Message;
import com.lanberix.hualiao.service.aidl.Chat;
import com.lanberix.hualiao.service.aidl.MessageListenerStub;

final class ChatMessageCallback extends MessageListenerStub {
	
	final DrawPad pad;
	
	
	public ChatMessageCallback(DrawPad drawPad) {
		pad = drawPad;
	}

	@Override
	public final void onChatAttached(Chat chat) throws RemoteException {
		String s = chat.getStatus();
		pad.handler.post(new ChatStateTask(this, s));
	}

	@Override
	public final void onMessageReceived(Chat chat, Message m) {
		String target;
		target = t.d(m.getFrom());
		// A message is posted only when t.d of its sender equals the current contact's jid. Any
		// other message is dropped.
		if (pad.currentContact.getJid().equals(target)) {
			pad.handler.post(new IncomingMessageTask(this, m, target));
		}
	}

	@Override
	public final void onMessageError(String message) {
		pad.handler.post(new NoopTask(this));
	}
}
