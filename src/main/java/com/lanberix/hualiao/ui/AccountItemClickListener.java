/*
 * Handles taps in the contact list whose id is R.id.talkpersonlist and ignores taps from any other
 * adapter view. The tapped entry is taken from the FriendList2 singleton and stored on the
 * AccountSettings activity, and its selected flag is cleared. The contact popup is then dismissed
 * and the adapter refreshed. Finally either MessageList or DrawPad is started, chosen by the
 * entry's isUploaded flag.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.Hashtable;

final class AccountItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AccountSettings settings;

  AccountItemClickListener(AccountSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    switch (paramAdapterView.getId())
    {
    case R.id.talkpersonlist:
      // The adapter position indexes FriendList2's friends list directly, so that list must be in
      // the same order as the rows shown. Each element is a Hashtable whose "friend" key holds the
      // SendFileInfo.
      this.settings.messageList = ((SendFileInfo)((Hashtable)FriendList2.getInstance().getFriends().get(paramInt)).get("friend"));
      this.settings.messageList.setSelected(false);
      Log.d("chatsms", "mf.isSystemMes()=====" + this.settings.messageList.isUploaded());
      if (this.settings.messageList.isUploaded())
      {
        this.settings.dismissContactPopup();
        this.settings.contactAdapter.notifyDataSetChanged();
        this.settings.avatarIntent = new Intent(this.settings, MessageList.class);
        this.settings.startActivity(this.settings.avatarIntent);
      }
      else
      {
        this.settings.intent = new Intent(this.settings, DrawPad.class);
        // SINGLE_TOP together with REORDER_TO_FRONT brings an existing DrawPad instance to the
        // front instead of stacking a new one.
        this.settings.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try
        {
          this.settings.intent.setData(this.settings.messageList.getUri());
        }
        catch (Exception localException)
        {
          // If getUri throws, the error is only logged and DrawPad still starts, with no data on
          // the intent.
          Log.e("AccountSettings", String.valueOf(localException.getMessage()), localException);
        }
        this.settings.dismissContactPopup();
        this.settings.contactAdapter.notifyDataSetChanged();
        AppUtils.vibrateEnabled = true;
        this.settings.startActivity(this.settings.intent);
      }
      break;
    default:
      break;
    }
  }
}
