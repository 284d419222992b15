/*
 * Opens a cancelable dialog listing a forum topic's authors when its author label is clicked.
 * ContactListAdapter fills the list from the topic. ForumUserItemClickListener opens the page of
 * the tapped author by row index.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.ForumTopic;

final class ForumListDialogOpener implements View.OnClickListener {

    private ForumTopic topic;
    final ForumMainActivity activity;

    ForumListDialogOpener(ForumMainActivity activity, ForumTopic forumTopic)
    {
        this.activity = activity;
        topic = forumTopic;
    }

    public final void onClick(View view)
    {
        // Each click builds a new Dialog that is not stored anywhere, so it closes only by back
        // press, an outside touch or the system.
        Dialog dialog = new Dialog(activity, R.style.theme_dialog_alert);
        View view1 = LayoutInflater.from(activity).inflate(R.layout.common_list_dialog, null);
        ListView listView = (ListView)view1.findViewById(R.id.dialog_list);
        // The adapter and the item listener get the same topic. The listener indexes
        // topic.getAuthors() by row, so the rows must follow that order.
        listView.setAdapter(new ContactListAdapter(activity, topic));
        listView.setOnItemClickListener(new ForumUserItemClickListener(activity, topic));
        dialog.setContentView(view1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
