package com.lanberix.hualiao.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The Interface for managing privacy lists.
 */
public interface PrivacyListManager extends IInterface {
	
	/**
	 * On the receiving stub, items are rebuilt as PrivacyListItem objects, so callers in another
	 * process must pass only those. updateList follows the same rule. The results of getItems,
	 * getList and getAllLists travel back as string lists. Every method here throws
	 * RemoteException when the call across processes fails.
	 */
	void setList(String listName, List items) throws RemoteException;

	/**
	 * Delete the specified privacy list.
	 * 
	 * @param listName the name of the list to remove.
	 */
	void removeList(String listName) throws RemoteException;
	
	/**
	 * Replace the items of an existing list with the ones in the given list.
	 * 
	 * @param listName the name of the list to update.
	 */
	void updateList(String listName, List privacyItems) throws RemoteException; 
	
	/**
	 * Return the list name that is currently set as the default list.
	 * 
	 * @return the name of the default list.
	 */
	String getDefaultName()throws RemoteException;
	
	/**
	 * Return the list name that is currently set as the active list.
	 * 
	 * @return the name of the active list.
	 */
	String getActiveName()throws RemoteException;
	

	/**
	 * Set the active list to be used with the current session.
	 * 
	 * @param listName Name of list to set as active.
	 * @throws RemoteException
	 */
	void setActiveList(String listName)throws RemoteException;
    
    /**
     * Set the default list to be used when new sessions are created.
     * 
     * @param listName Name of list to set as default.
     * @throws RemoteException
     */
    void setDefaultList(String listName)throws RemoteException;


	
	/**
	 * Reloads all PrivacyLists. 
	 * 
	 * @throws RemoteException
	 */
	void reloadLists() throws RemoteException;
	
	/**
	 * Clears all PrivacyList configurations.
	 * 
	 * @throws RemoteException
	 */
	void clearLists() throws RemoteException;

	/**
	 * Retrieve the items of the list with the given name.
	 * 
	 * @param listName Name of the list for which to return items.
	 * @return the items of the list.
	 * @throws RemoteException
	 */
	List getItems(String listName) throws RemoteException;
	
	/**
	 * Returns a List of the names of all available PrivacyLists.
	 * 
	 * @return List of all list names.
	 * @throws RemoteException
	 */
	List getAllLists() throws RemoteException;
	
    /**
     * Renames an existing PrivacyList. 
     * 
     * @param listName Current name of the list to be renamed.
     * @param newListName New name to call list.
     * @throws RemoteException
     */
    void renameList(String listName, String newListName) throws RemoteException;


    /**
     * Removes an already registered  {@link PrivacyListListener}.
     * 
     * @param l the PrivacyListListener that currently exists and should be removed.
     * @throws RemoteException
     */
    void removeListener(PrivacyListListener l)throws RemoteException;

    /**
     * Registers a PrivacyListListener to be notified of PrivacyList updates.
     * 
     * @param l a PrivacyListListener that will be called on PrivacyList changes.
     * @throws RemoteException
     */
    void addListener(PrivacyListListener l)throws RemoteException;

	/**
	 * Retrieve the list with the given name.
	 * 
	 * @param listName the specific name to retrieve.
	 * @return the retrieved list.
	 */
	List getList(String listName) throws RemoteException; 
}
