package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The Interface for listening to privacy list events.
 */
public interface PrivacyListListener extends IInterface {
	
	/**
	 * Callback that is called when a PrivacyList has changed.
	 * 
	 * @param listName the name of the list that has changed.
	 */
	void onListChanged(String listName) throws RemoteException;

	/**
	 * Callback that is called when the contents of a list are updated.
	 * 
	 * @param listName the name of the list that is updated.
	 * @param items the items that are in this list.
	 */
	void onListUpdated(String listName, List items)
            throws RemoteException;
}
