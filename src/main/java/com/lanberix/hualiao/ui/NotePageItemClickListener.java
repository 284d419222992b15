/*
 * Handles taps on the contact list. The tapped position picks a contact from the FriendList2
 * singleton and stores it in page.contactInfo. Then either MessageList or DrawPad starts,
 * depending on isUploaded. Both paths close the contact popup and refresh the adapter before
 * starting the new activity.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.Hashtable;

/**
 * Listener for item click in contact list in note page.
 * @see NotePage
 */
final class NotePageItemClickListener implements OnItemClickListener
{
	/**
	 * Page reference.
	 */
	final NotePage page;
	
	/**
	 * Construct a new item click listener.
	 * @param pageRef The page that contains the listener.
	 */
	NotePageItemClickListener(NotePage pageRef)
	{
		page = pageRef;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Only the talkpersonlist view is handled, so clicks from any other list do nothing.
		switch (parent.getId()) 
		{
			case R.id.talkpersonlist://进入会话消息列表
			{
				// position indexes the friends list directly, so that list must keep the same
				// order as the adapter's rows. Each entry is a Hashtable that holds the contact
				// under the key "friend".
				page.contactInfo = (SendFileInfo)((Hashtable)FriendList2.getInstance().getFriends()
						.get(position)).get("friend");
				page.contactInfo.setSelected(false);
				Log.d("chatsms", "mf.isSystemMes()====="+page.contactInfo.isUploaded());
				if(page.contactInfo.isUploaded())
				{
					page.dismissContactPopup();
					page.contactAdapter.notifyDataSetChanged();
					Intent intent = new Intent(page,MessageList.class);
					page.startActivity(intent);
				}
				else
				{
					page.serviceIntent = new Intent(page,DrawPad.class);
					page.serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					try
					{
						// If reading the URI throws, the error is only logged and DrawPad still
						// starts, without data on the intent.
						page.serviceIntent.setData(page.contactInfo.getUri());
					}
					catch (Exception e) 
					{
						Log.e(page.TAG,String.valueOf(e.getMessage()));
					}
					page.dismissContactPopup();
					page.contactAdapter.notifyDataSetChanged();
					AppUtils.vibrateEnabled = true; 
					page.startActivity(page.serviceIntent);       
				}
				break;
			}
		}
		
	}

}
