/*
 * Keeps PaintActivity's serviceClient in step with the remote service binding: it is set from the
 * binder on connect and set to null on disconnect. If converting the binder throws, the user sees
 * a service_unavailable toast, the error is logged, and serviceClient keeps its previous value.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.service.aidl.XmppFacadeStub;

final class PaintServiceConnection implements ServiceConnection {
    final PaintActivity activity;

    public PaintServiceConnection(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.activity.serviceClient = XmppFacadeStub.asInterface(iBinder);
        } catch (Exception e) {
            Toast.makeText(this.activity, R.string.service_unavailable, Toast.LENGTH_LONG).show();
            Log.e("PianoActivity", "ERROR", e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceClient = null;
    }
}
