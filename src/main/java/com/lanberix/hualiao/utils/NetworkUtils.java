/*
 * Reports whether the device has a connected active network. The ConnectivityManager is looked up
 * on first use and cached statically, so later calls ignore their context.
 */
package com.lanberix.hualiao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    static ConnectivityManager connectivityManager;

    public static boolean isNetworkConnected(Context context) {
        if(connectivityManager == null) {
            connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        NetworkInfo activeNetworkInfo;
        // False both when there is no active network and when it exists but is not connected.
        return (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected();
    }
}
