/*
 * Connects HistoryNoteActivity to the chat service. On connect it wraps the binder with
 * XmppFacadeStub.asInterface and stores the result as the activity's serviceHandle. On disconnect
 * it sets that field back to null, so code using serviceHandle must expect null.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class HistoryNoteServiceConnection implements ServiceConnection {
    final HistoryNoteActivity activity;

    public HistoryNoteServiceConnection(HistoryNoteActivity historyNoteActivity)
    {
        activity=historyNoteActivity;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        activity.serviceHandle=XmppFacadeStub.asInterface(binder);
        try
        {
            // A service that is not ready and an exception during the check both show the same
            // short req_fail toast; the handle is kept in either case.
            if(!NetworkUtils2.isServiceReady(activity.serviceHandle)){
                Toast.makeText(activity, R.string.req_fail, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            Toast.makeText(activity, R.string.req_fail, Toast.LENGTH_SHORT).show();
            Log.e("HistoryNoteActivity", "Exception", e);
        }
    }

    public final void onServiceDisconnected(ComponentName name)
    {
        activity.serviceHandle=null;
    }
}
