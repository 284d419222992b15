package com.lanberix.hualiao.utils;

import android.content.SharedPreferences;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PresenceAdapter;
import com.lanberix.hualiao.service.aidl.ChatService;

/**
 * Guards the screens' calls on the bound service: whether it can be used, and the push of the
 * user's stored status to it.
 */
public final class NetworkUtils2 {
	private static NetworkUtils2 instance;
	/** 0 when the last service checked was usable, 1 otherwise. */
	private static int state = 1;

	private NetworkUtils2() {
	}

	public static synchronized NetworkUtils2 getInstance() {
		if (instance == null) {
			instance = new NetworkUtils2();
		}
		return instance;
	}

	/**
	 * True when the service is bound and its binder is alive. The session may still be null.
	 */
	public static boolean isServiceReady(ChatService service) {
		boolean ready = service != null && service.asBinder() != null && service.asBinder().isBinderAlive();
		state = ready ? 0 : 1;
		return ready;
	}

	public static int getState() {
		return state;
	}

	/**
	 * Sends the status and status text stored in the prefs to the service as the user's
	 * presence. Nothing is sent when the service can't be used.
	 */
	public static void syncAccount(ChatService service, SharedPreferences prefs) {
		if (!isServiceReady(service) || prefs == null) {
			return;
		}
		try {
			service.updatePresence(new PresenceAdapter(prefs.getString("account_username", ""),
					prefs.getInt("status", 500), prefs.getString("status_text", "")));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
