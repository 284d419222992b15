/*
 * Connects a PianoActivity to the remote facade and opens a chat with the page's contact. The
 * steps run in order: the facade, the roster and chat manager, a contact lookup by jid, and
 * finally openChat, whose result becomes messageSender. A step whose source is null is skipped.
 * Any exception from the chain shows the activity's service-unavailable message and is logged.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class PianoServiceConnection implements ServiceConnection {

    final PianoActivity activity;

    public PianoServiceConnection(
            PianoActivity context) {
        activity = context;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {
        activity.serviceProxy = XmppFacadeStub
                .asInterface(binder);
        try {
            if (NetworkUtils2.getInstance().isServiceReady(activity.serviceProxy)) {
                activity.chatService = activity.serviceProxy
                        .getRoster();
                activity.serviceHelper = activity.serviceProxy
                        .getChatManager();
            }
            if (activity.chatService != null) {
                activity.contact = activity.chatService
                        .getContact(activity.jid);
            }
            if (activity.serviceHelper != null) {
                // Only serviceHelper is checked here, so the contact passed to openChat is
                // whatever the lookup above left.
                activity.messageSender = activity.serviceHelper
                        .openChat(activity.contact);
            }
        } catch (Exception e) {
            activity.showServiceUnavailable();
            Log.e("PianoActivity", "ERROR", e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only serviceProxy is cleared on disconnect; chatService, serviceHelper and messageSender
        // keep their last values.
        activity.serviceProxy = null;
    }


}
