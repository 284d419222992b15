/*
 * Opens a conversation when a row of the talkpersonlist view is tapped; clicks from any other list
 * are ignored. The friend at the tapped position is stored as the activity's contactDialogHolder
 * and marked unselected. The contact popup is then closed and the contact list refreshed. Finally,
 * an uploaded entry opens MessageList, and any other entry opens DrawPad with the friend's URI as
 * data.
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

final class MainItemClickListener implements AdapterView.OnItemClickListener
{
    final ForumMainActivity activity;

    MainItemClickListener(ForumMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemClick(AdapterView parent, View view, int pos, long id)
    {
        switch (parent.getId())
        {
        case R.id.talkpersonlist:
            // Each friend entry is a Hashtable whose "friend" key holds the SendFileInfo; pos must
            // index the same list the view shows.
            activity.contactDialogHolder = (SendFileInfo)((Hashtable<String, Object>)FriendList2.getInstance().getFriends()
                    .get(pos)).get("friend");
            activity.contactDialogHolder.setSelected(false);
            Log.d("chatsms", "mf.isSystemMes()=====" + activity.contactDialogHolder.isUploaded());
            if (activity.contactDialogHolder.isUploaded())
            {
                activity.dismissContactPopup();
                activity.contactAdapter.notifyDataSetChanged();
                Intent intent = new Intent(activity, MessageList.class);
                activity.startActivity(intent);
            }
            else
            {
                activity.forumIntent = new Intent(activity, DrawPad.class);
                // REORDER_TO_FRONT with SINGLE_TOP brings an existing DrawPad forward instead of
                // stacking another instance.
                activity.forumIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // A failure reading the URI is only logged, and DrawPad still starts without data.
                try
                {
                    activity.forumIntent.setData(activity.contactDialogHolder.getUri());
                }
                catch (Exception e)
                {
                    Log.e("ForumMainActivity",String.valueOf(e.getMessage()));
                }
                activity.dismissContactPopup();
                activity.contactAdapter.notifyDataSetChanged();
                activity.startActivity(activity.forumIntent);
            }
            break;
        }
    }

}
