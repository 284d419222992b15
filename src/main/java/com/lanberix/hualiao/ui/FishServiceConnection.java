/*
 * Bind callback for FishUserRestore. On connect it stores the service interface and at once asks
 * the activity to restore the account. On disconnect it clears the interface and the activity's
 * bound state.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.AppUtils;

import java.io.IOException;

final class FishServiceConnection implements ServiceConnection {
    final FishUserRestore activity;

    public FishServiceConnection(FishUserRestore activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.service = XmppFacadeStub.asInterface(service);
        // service is assigned first, so it is in place when requestAccountRestore runs; only a
        // RemoteException shows a toast, and the other two failures are just printed.
        try {
            activity.requestAccountRestore();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            AppUtils.showToast(activity, R.string.service_unavailable);
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // service is cleared before onServiceLost runs, so clearServiceBound runs with no service.
        activity.service = null;
        activity.clearServiceBound();
    }
}
