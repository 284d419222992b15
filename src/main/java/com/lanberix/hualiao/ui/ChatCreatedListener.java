/*
 * Adopts a newly created chat for the contact shown on the pad. The old chat is set offline and
 * loses the pad's message listener. The new chat is set online, gains that listener and is added
 * to the chat manager.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.aidl.Chat;
import com.lanberix.hualiao.service.aidl.ChatManagerListenerStub;

final class ChatCreatedListener extends ChatManagerListenerStub {
	
	final DrawPad pad;
	
	
	public ChatCreatedListener(DrawPad drawPad) {
		pad = drawPad;
	}

	@Override
	public final void onChatUpdate(Chat chat, boolean flag) {
		if (flag) {
			return;
		}
		try {
			String s = pad.currentContact.getFullJid();
			if (chat.getContact().getFullJid().equals(s)) {
				// Detaching first stops messages from the old chat from reaching the pad's
				// listener.
				if (pad.chatSession != null) {
					pad.chatSession.setOnline(false);
					pad.chatSession.unregisterListener(pad.messageListener);
				}
				pad.chatSession = chat;
				pad.chatSession.setOnline(true);
				pad.chatSession.registerListener(pad.messageListener);
				if (pad.sessionFactory != null) {
					pad.sessionFactory.addChat(pad.chatSession);
				}
			}
		} catch (RemoteException remoteexcept) {
			Log.e("DrawPad", "A remote exception occurs during the creation of a chat", remoteexcept);
		}
	}

}
