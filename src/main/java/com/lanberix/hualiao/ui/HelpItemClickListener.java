/*
 * Opens a conversation when a row of talkpersonlist is tapped in SystemHelp. The tapped position
 * indexes FriendList2's friend list, whose entries are Hashtables holding the entry under the key
 * friend. That entry is stored in the activity with its selected flag cleared. The user is then
 * sent either to MessageList or to DrawPad, with the entry's URI as data. Taps from any other list
 * reach the default case and do nothing.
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

final class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final SystemHelp helper;

    HelpItemClickListener(SystemHelp help) {
        helper = help;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        switch (adapterview.getId()) {
            case R.id.talkpersonlist:
                // Position i is used as a direct index into FriendList2's list, so the shown list
                // must keep the same order.
                Hashtable hashtable = (Hashtable)FriendList2.getInstance().getFriends().get(i);
                helper.store = (SendFileInfo)hashtable.get("friend");
                helper.store.setSelected(false);
                Log.d("chatsms", (new StringBuilder("mf.isSystemMes()=====")).append(helper.store.isUploaded()).toString());
                // Entries reporting isUploaded go to MessageList instead of DrawPad. Both routes
                // first close the popup and refresh the adapter so the cleared selection is
                // redrawn.
                if (helper.store.isUploaded()) {
                    helper.dismissPopup();
                    helper.adapter.notifyDataSetChanged();
                    Intent listIntent = new Intent(helper, MessageList.class);
                    helper.startActivity(listIntent);
                    return;
                }
                helper.intent = new Intent(helper, DrawPad.class);
                helper.intent.setFlags(0x30020000);
                // A failing getUri is only logged, so DrawPad still starts, just without data.
                try {
                    helper.intent.setData(helper.store.getUri());
                } catch (Exception exception) {
                    Log.e("SystemHelp", String.valueOf(exception.getMessage()));
                }
                helper.dismissPopup();
                helper.adapter.notifyDataSetChanged();
                // vibrateEnabled is set true before leaving; SettingsMessageHandler sets it back
                // to false on what 0.
                AppUtils.vibrateEnabled = true;
                helper.startActivity(helper.intent);
                return;
            default:
                return;
        }
    }
}
