package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.lanberix.hualiao.service.PresenceAdapter;

import java.util.List;

/**
 * Roster listener (IHuaLiaoRosterListener): friends going online, offline, updated, and each
 * presence change. Codes are in RosterListenerStub.
 */
public interface PresenceListener extends IInterface {
	void onFriendsOnline(List<String> jids) throws RemoteException;

	void onFriendsOffline(List<String> jids) throws RemoteException;

	void onFriendsUpdated(List<String> jids) throws RemoteException;

	void onPresenceChanged(PresenceAdapter presence) throws RemoteException;
}
