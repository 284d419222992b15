package com.lanberix.hualiao;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanberix.hualiao.service.XmppConnectionAdapter;
import com.lanberix.hualiao.service.XmppFacade;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;

import lib.xmpp.client.ProviderManager;

/**
 * The service that every screen binds: it holds the XMPP connection and hands out the facade
 * (connection, session, chats, roster). BusiFlowProvider parses the server's busiflow IQs for it.
 */
public class HuaLiaoService extends Service {
	public XmppConnectionAdapter connection;
	private NotificationManager notificationManager;
	private XmppFacade facade;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		ProviderManager.addIQProvider("busiflow", "zhizhiyaya:iq:busiflow", BusiFlowProvider.getInstance(this));
		connection = new XmppConnectionAdapter(this);
		facade = new XmppFacade(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return facade;
	}

	@Override
	public void onDestroy() {
		connection.disconnect();
		super.onDestroy();
	}

	public NotificationManager getNotificationManager() {
		return notificationManager;
	}
}
