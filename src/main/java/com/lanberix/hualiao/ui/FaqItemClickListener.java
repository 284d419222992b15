/*
 * Handles taps on the contact list. It stores the tapped friend's SendFileInfo on the activity and
 * clears its selected flag. Uploaded entries open MessageList. Others open DrawPad with the
 * entry's URI. In both cases the popup is closed and the list is refreshed first.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.Hashtable;

final class FaqItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final FrequentlyAskedQuestionsActivity activity;

    FaqItemClickListener(FrequentlyAskedQuestionsActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Switching on the view id lets one listener serve several lists. Only talkpersonlist
        // reacts; taps from any other view do nothing.
        switch(adapterview.getId())
        {
        case R.id.talkpersonlist:
            // Position i indexes FriendList2's friends. Each item is a Hashtable whose "friend"
            // entry holds the SendFileInfo.
            activity.contactDialogHolder = (SendFileInfo)((Hashtable)FriendList2.getInstance().getFriends().get(i)).get("friend");
            // The selected flag is cleared before notifyDataSetChanged below, so the refreshed row
            // no longer shows as selected.
            activity.contactDialogHolder.setSelected(false);
            Log.d("chatsms", (new StringBuilder("mf.isSystemMes()=====")).append(activity.contactDialogHolder.isUploaded()).toString());
            // isUploaded decides the screen. True goes to the message list. False goes to the
            // drawing pad for this entry's URI.
            if(activity.contactDialogHolder.isUploaded())
            {
                activity.dismissContactPopup();
                activity.contactAdapter.notifyDataSetChanged();
                Intent intent = new Intent(activity, MessageList.class);
                activity.startActivity(intent);
            } else
            {
                activity.contactIntent = new Intent(activity, DrawPad.class);
                // new task, single top, reorder to front
                activity.contactIntent.setFlags(0x30020000);
                // If getUri or setData throws, the stack trace is printed and DrawPad still
                // starts, just without data.
                try
                {
                    activity.contactIntent.setData(activity.contactDialogHolder.getUri());
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                activity.dismissContactPopup();
                activity.contactAdapter.notifyDataSetChanged();
                // vibrateEnabled is set true before the launch; FaqMessageHandler sets it false
                // again when a what-0 message arrives.
                AppUtils.vibrateEnabled = true;
                activity.startActivity(activity.contactIntent);
            }
            break;

        default:
            break;
        }
    }
}
