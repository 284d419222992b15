/*
 * Turns any message posted to it into a fresh launch of the Login screen from the owning
 * RestartService, then stops that service; the message's contents are never read.
 */
package com.lanberix.hualiao.service.myservice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.ui.Login;

final class RestartHandler extends Handler {

    final RestartService service;

    RestartHandler(RestartService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.i("RestartService", "----handler----->restart Login");
        Intent intent = new Intent(service, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Needed because the activity is started from a service context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("withtabs", true);
        service.startActivity(intent);
        service.stopSelf();
    }
}
