/*
 * Handles taps in the talkpersonlist. It looks up the tapped friend's record and clears its
 * selected state, then opens MessageList for an uploaded record or DrawPad with the record's URI
 * otherwise. Both paths close the contact popup and redraw the contact adapter. The DrawPad path
 * also sets AppUtils.vibrateEnabled to true, which ForumMessageHandler's codes 4 and 6 set back to
 * false. The record is kept in the activity's contactBadge and the DrawPad intent in its intent
 * field.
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

final class TalkPersonItemClickListener implements AdapterView.OnItemClickListener {
    final ForumActivity activity;

    TalkPersonItemClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View paramView,
                                  int paramInt, long paramLong) {
        // Only the talkpersonlist id is handled; taps arriving from any other list do nothing.
        switch (parent.getId()) {
            case R.id.talkpersonlist:
                // Each friend entry is a Hashtable whose "friend" key holds a SendFileInfo, and
                // paramInt must index FriendList2's friends list.
                this.activity.contactBadge = (SendFileInfo) ((Hashtable) FriendList2.getInstance()
                        .getFriends().get((paramInt))).get("friend");
                this.activity.contactBadge.setSelected(false);
                Log.d("chatsms", "mf.isSystemMes()=====" + this.activity.contactBadge.isUploaded());
                // When isUploaded is true, MessageList opens and the method returns before the
                // DrawPad intent is built.
                if (this.activity.contactBadge.isUploaded()) {
                    this.activity.dismissContactPopup();
                    this.activity.contactAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(this.activity,
                            MessageList.class);
                    this.activity.startActivity(intent);
                    return;
                }
                this.activity.intent = new Intent(
                        this.activity, DrawPad.class);
                // SINGLE_TOP with REORDER_TO_FRONT brings an existing DrawPad forward instead of
                // stacking a new one.
                this.activity.intent
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // If reading the URI throws, the error is logged and the intent still starts, just
                // without data.
                try {
                    this.activity.intent
                            .setData(this.activity.contactBadge.getUri());
                } catch (Exception e) {
                    Log.e("ForumActivity", String.valueOf(e.getMessage()));
                }
                this.activity.dismissContactPopup();
                this.activity.contactAdapter.notifyDataSetChanged();
                AppUtils.vibrateEnabled = true;
                this.activity.startActivity(this.activity.intent);
                break;
        }
    }
}
