/*
 * Opens a conversation when a row of the talkpersonlist view is tapped. It takes the SendFileInfo
 * stored under "friend" in the matching entry of FriendList2's shared list, saves it as the
 * activity's chatSession and clears its selected flag. An uploaded entry opens MessageList.
 * Otherwise DrawPad opens with the entry's uri, and AppUtils.vibrateEnabled is set to true. Both
 * paths close the popup and refresh the contact adapter before starting the new screen.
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

final class SortItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SelectingSortActivity activity;

    SortItemClickListener(
            SelectingSortActivity selectingSortActivity) {
        activity = selectingSortActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position,
                                  long l) {
        switch (adapterView.getId()) {
            case R.id.talkpersonlist:
                // position indexes FriendList2 directly, so the rows must stay in the same order
                // as that list.
                activity.chatSession
                        = (SendFileInfo) ((Hashtable) FriendList2.getInstance()
                        .getFriends().get(position))
                        .get("friend");
                activity.chatSession.setSelected(false);
                Log.d("chatsms", (new StringBuilder("mf.isSystemMes()=====")).append(
                        activity.chatSession.isUploaded()).toString());
                if (activity.chatSession.isUploaded()) {
                    activity.dismissPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    Intent chatIntent = new Intent(activity,
                            MessageList.class);
                    activity.startActivity(chatIntent);
                } else {
                    activity.intent = new Intent(activity,
                            DrawPad.class);
                    activity.intent.setFlags(0x30020000);
                    // If getUri throws, the error is logged and DrawPad still starts, without
                    // data.
                    try {
                        activity.intent.setData(activity.chatSession.getUri());
                    } catch (Exception e) {
                        Log.e(activity.tag, String.valueOf(e.getMessage()));
                    }
                    activity.dismissPopup();
                    activity.contactAdapter.notifyDataSetChanged();
                    // SortHandler's cases 0 and 4 set this flag back to false.
                    AppUtils.vibrateEnabled = true;
                    activity.startActivity(activity.intent);
                }
                break;
        }
    }
}
