/*
 * Binds the read screen to the chat service. On connection it stores the interface and either
 * requests the note by id or asks for a session; on disconnection it clears both the interface and
 * the bound state.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class ServiceConnectionListener implements ServiceConnection {
    final NoteReadActivity activity;

    public ServiceConnectionListener(final NoteReadActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        // chatService must be set before the request calls below, which run right after it.
        activity.chatService = XmppFacadeStub.asInterface(service);
        // A note opened by id asks for its info (and size); otherwise a random note is picked up.
        if (activity.readById) {
            NoteReadActivity.showWaitNoteInfo(activity);
            NoteReadActivity.requestNoteInfo(activity);
        } else {
            NoteReadActivity.sendSessionRequest(activity);
        }
    }

    public final void onServiceDisconnected(final ComponentName className) {
        // chatService is nulled before clearServiceBound runs, so code checking it sees the
        // service as gone.
        activity.chatService = null;
        NoteReadActivity.clearServiceBound(activity);
    }
}
