/*
 * Connects NoteCommentActivity to the chat service: on connect the binder is wrapped as the AIDL
 * chatService and comments are loaded, and on disconnect the reference is dropped.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

/**
 * 服务连接
 */
final class ChatServiceConnection3 implements ServiceConnection {
    final NoteCommentActivity activity;

    public ChatServiceConnection3(NoteCommentActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.chatService = XmppFacadeStub.asInterface(service);
        // Comments load only when asInterface yielded an interface, so loadComments can use a
        // non-null chatService.
        if (activity.chatService != null) {
            activity.loadComments();
        }
    }

    public final void onServiceDisconnected(ComponentName className) {
        // This is cleared so that later code can detect the lost connection by a null check.
        activity.chatService = null;
    }
}
