/*
 * Keeps MessageList.boundService in step with the chat service binding. The binder is wrapped as
 * the facade interface when the service connects, and the field is cleared when it disconnects.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

//服务连接回调
final class ChatServiceConnection2 implements ServiceConnection {
	final MessageList messageList;
	
	public ChatServiceConnection2(final MessageList messageList) {
        this.messageList = messageList;
    }

    // 当服务连接时
	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder service) {
		messageList.boundService = XmppFacadeStub.asInterface(service);
	}

	// 当服务断开时
	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		// Clearing the field comes before clearServiceBound. Code that reads boundService, such as
		// the comment submit listener, then finds null rather than a dead binder.
		messageList.boundService = null;
		MessageList.clearServiceBound(messageList);
	}
}
