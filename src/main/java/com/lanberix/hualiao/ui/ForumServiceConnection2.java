/*
 * Binds the forum screen to the XMPP service. On connect it hides the loading dialog and stores
 * the facade proxy. When the service and its session are ready, it sends a request with the ids
 * "100,200"; otherwise, or on RemoteException, it shows a service-unavailable toast. On disconnect
 * it drops the proxy and clears the activity's bound flag.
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

final class ForumServiceConnection2 implements ServiceConnection
{

    final ForumMainActivity activity;

    public ForumServiceConnection2(ForumMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.dismissLoadingDialog();
        // asInterface wraps the raw binder in a proxy, so later calls on forumService are remote
        // calls that may throw RemoteException.
        activity.forumService = XmppFacadeStub.asInterface(ibinder);
        try
        {
            // A missing session also counts as unavailable, because the else branch sends the
            // plate request (1017/1) on it.
            if (!NetworkUtils2.isServiceReady(activity.forumService) || activity.forumService.getSession() == null)
            {
                activity.dismissLoadingDialog();
                AppUtils.showToast(activity, R.string.service_unavailable);
            } else
            {
                activity.forumService.getSession().sendReplyDeleteRequest("100,200");
            }
        }
        catch (RemoteException remoteexception)
        {
            // A failure during the readiness check or the send ends the same way as an unavailable
            // service, with a toast.
            activity.dismissLoadingDialog();
            AppUtils.showToast(activity, R.string.service_unavailable);
            remoteexception.printStackTrace();
        }
    }

    public final void onServiceDisconnected(ComponentName name)
    {
        // The field is nulled so it no longer holds the lost proxy; clearServiceBound then updates
        // the activity's bound state.
        activity.forumService = null;
        activity.clearServiceBound();
    }
}
