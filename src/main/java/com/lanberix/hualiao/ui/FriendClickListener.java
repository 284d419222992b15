/*
 * Opens a screen for a friend tapped in AddAttachActivity's contact popup. The row's SendFileInfo
 * is read from the FriendList2 singleton under key "friend" and stored on the activity, and its
 * uploaded flag chooses between MessageList and a DrawPad screen given the friend's URI. Either
 * way the popup closes and the contact list refreshes before the new screen starts.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;

import java.util.Hashtable;

final class FriendClickListener 
implements android.widget.AdapterView.OnItemClickListener
{

	final AddAttachActivity activity;
	
	FriendClickListener(AddAttachActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		switch (adapterview.getId())
		{
		default:
			break;

		case R.id.talkpersonlist:
			// The list position indexes FriendList2's friends directly, so the adapter's rows must
			// be in the same order.
			activity.contactInfo = (SendFileInfo)((Hashtable)FriendList2.getInstance().getFriends().get(i)).get("friend");
			activity.contactInfo.setSelected(false);
			Log.d("chatsms", (new StringBuilder("mf.isSystemMes()=====")).append(activity.contactInfo.isUploaded()).toString());
			if (activity.contactInfo.isUploaded())
			{
				activity.dismissContactPopup();
				activity.contactAdapter.notifyDataSetChanged();
				Intent intent = new Intent(activity, MessageList.class);
				activity.startActivity(intent);
			} else
			{
				activity.intentForService = new Intent(activity, DrawPad.class);
				activity.intentForService.setFlags(0x30020000);
				try
				{
					activity.intentForService.setData(activity.contactInfo.getUri());
				}
				catch (Exception exception)
				{
					Log.e("AddAttachActivity", String.valueOf(exception.getMessage()));
				}
				activity.dismissContactPopup();
				activity.contactAdapter.notifyDataSetChanged();
				activity.startActivity(activity.intentForService);
			}
			break;
		}
		
	}

}
