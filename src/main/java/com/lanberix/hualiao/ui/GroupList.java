/*
 * Lets the user see and tick the groups of one contact in a multiple-choice list. The contact
 * arrives as the parcelable extra "contact" and is required. The screen binds to the chat service
 * in onResume and unbinds in onPause. loadGroups fills the list and can do so only after
 * contactService has been set.
 */
package com.lanberix.hualiao.ui;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.service.Contact;

import java.util.ArrayList;
import java.util.List;

public class GroupList extends ListActivity
{
	TextView groupListText;
	String groupName;
	com.lanberix.hualiao.service.aidl.ContactManager contactService;
	com.lanberix.hualiao.service.aidl.ChatService contactRequest;
	private final ServiceConnection serviceConnection = new GroupListServiceConnection(this);
	private static final Intent serviceIntent = new Intent();
	Contact selectedContact;
	ArrayAdapter groupAdapter;
	final List groupItems = new ArrayList();

	static
	{
		// Fills in the static service intent. onResume binds with its own class-based intent
		// instead.
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
	}

	// Fills the list with all groups and checks the ones the contact belongs to
	static void loadGroups(GroupList list)
	{
		try {
			if (list.contactService != null) {
				// Group names replace those of an earlier bind.
				list.groupItems.clear();
				for (String group : list.contactService.getGroups()) {
					list.groupItems.add(group);
				}
				list.groupAdapter = new ArrayAdapter(list, android.R.layout.simple_list_item_multiple_choice, list.groupItems);
				list.setListAdapter(list.groupAdapter);
				// Fetches a fresh copy of the contact from the service by id, replacing the one
				// taken from the intent, so the ticks reflect the service's data.
				list.selectedContact = list.contactService.getContact(list.groupName);
				for (String group : list.selectedContact.getGroups()) {
					// Each group of the contact is ticked at its position in the adapter, found by
					// matching the group name.
					list.getListView().setItemChecked(list.groupAdapter.getPosition(group), true);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title bar is removed either way. Fullscreen is added only when if_fullscreen is
		// true, which is also the default.
		if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("if_fullscreen", true)){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}else{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.group_list);
		ExitApplication.getInstance().addActivity(this);
		selectedContact = getIntent().getParcelableExtra("contact");
		// groupName holds the contact's id; loadGroups uses it to look the contact up.
		groupName = selectedContact.getId();
		ListView lv = getListView();
		lv.setItemsCanFocus(false);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv.setOnItemClickListener(new GroupListItemClickListener(this));
		groupListText = (TextView) findViewById(R.id.GroupListText);
		groupListText.setOnKeyListener(new GroupListKeyListener(this));
		}

	protected void onDestroy()
	{
		super.onDestroy();
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the bindService call in onResume.
		unbindService(this.serviceConnection);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Intent intent = new Intent(this, HuaLiaoService.class);
		bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

}
