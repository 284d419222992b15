/*
 * Connects a PersonalPageActivity to the remote XMPP facade and walks a chain: the facade, then
 * its roster, then the contact for the page's jid. Each step runs only when the one before
 * produced a value. When anonymous is nonzero, it asks the session for that jid's user info;
 * otherwise it labels the page as an anonymous user.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class PersonalPageServiceConnection implements ServiceConnection {
    final PersonalPageActivity activity;

    public PersonalPageServiceConnection(
            PersonalPageActivity context) {
        activity = context;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {
        // asInterface wraps the binder so that the later calls go through the remote service.
        activity.serviceProxy = XmppFacadeStub
                .asInterface(binder);
        try {
            if (NetworkUtils2.getInstance()
                    .isServiceReady(activity.serviceProxy)) {
                activity.chatService = activity.serviceProxy
                        .getRoster();
            }
            if (activity.chatService != null) {
                activity.contact = activity.chatService
                        .getContact(activity.jid);
            }
            if (activity.contact != null) {
                activity.contact.getName();
            }
            if (activity.anonymous != 0) {
                if (NetworkUtils2.getInstance().isServiceReady(activity.serviceProxy)
                        && activity.serviceProxy.getSession() != null) {
                    activity.serviceProxy.getSession().sendUserInfoRequest(activity.jid);
                } else {
                    AppUtils.showToast(activity.context, R.string.service_unavailable);
                }
            } else {
                activity.nicknameView.setText(R.string.anno_user);
            }
        } catch (RemoteException e) {
            // Any RemoteException from the chain shows the same service-unavailable toast as a
            // missing session.
            AppUtils.showToast(activity.context, R.string.service_unavailable);
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Both references are cleared, so code that reads them sees the service as gone.
        activity.serviceProxy = null;
        activity.chatService = null;
        // The system calls this when the service's process is lost, so the activity records that
        // it no longer holds the connection.
        activity.bound = false;
    }
}
