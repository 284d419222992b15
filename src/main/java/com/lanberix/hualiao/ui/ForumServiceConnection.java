/*
 * Binds ForumActivity to the remote chat service. On connection it wraps the binder as the AIDL
 * interface and starts the first load. That is either the replies of a topic opened from outside
 * or the notice list of the current plate. On disconnection it drops the reference and clears the
 * bound state.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class ForumServiceConnection implements ServiceConnection
{
    final ForumActivity activity;

    public ForumServiceConnection(ForumActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName serviceName,
            IBinder service)
    {
        activity.remoteService = XmppFacadeStub.asInterface(service);
        // isFromOutside chooses which list is loaded first.
        if (activity.isFromOutside)
        {
            ForumActivity.loadReplies(activity, 0);
        }
        else
        {
            ForumActivity.requestNoticeList(activity, activity.plateId, 0L);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName serviceName)
    {
        // The reference is cleared so no calls go to the dead binder before clearServiceBound
        // marks the binding gone.
        activity.remoteService = null;
        ForumActivity.clearServiceBound(activity);
    }
}
