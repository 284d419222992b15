/*
 * Handles the result of a background task for SystemHelp. A true result starts the service and
 * sends a ping and a user info request while AppUtils.visible is set. It then syncs the account
 * and posts what 2 to the handler. Any other result, including null, skips all of that. Either
 * way, stopUpdateTask runs last.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;

import com.lanberix.hualiao.service.BaseAsyncTask;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class HelpLoginTask extends BaseAsyncTask {
    final SystemHelp helper;

    HelpLoginTask(SystemHelp help) {
        super();
        helper = help;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        Log.i("SystemHelp", (new StringBuilder("-------------->result:")).append(boolean1).toString());
        if (boolean1 != null && boolean1.booleanValue()) {
            helper.context.startService(SystemHelp.serviceIntent);
            try {
                // The requests go out only with a ready service, a session and visible set to
                // true. Clearing visible afterwards keeps later successes from repeating them.
                if (NetworkUtils2.isServiceReady(helper.AppService) && AppUtils.visible && helper.AppService.getSession() != null) {
                    helper.AppService.getSession().sendPingRequest();
                    helper.AppService.getSession().sendUserInfoRequest(helper.prefences.getString("account_username", ""));
                    AppUtils.visible = false;
                }
                NetworkUtils2.syncAccount(helper.AppService, helper.prefences);
                helper.handler.sendEmptyMessage(2);
            } catch (RemoteException e) {
                AppUtils.visible = true;
                e.printStackTrace();
            } finally {
                helper.stopUpdateTask();
            }
        } else {
            helper.stopUpdateTask();
        }
    }
}
