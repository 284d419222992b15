/*
 * Item-click handler for the authors dialog. It opens PersonalPageActivity for the tapped author,
 * passing that author's jid and addfriend set to true.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.model.ForumTopic;

final class ForumUserItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ForumMainActivity activity;
    private ForumTopic topic;

    ForumUserItemClickListener(ForumMainActivity activity, ForumTopic forumTopic)
    {
        this.activity = activity;
        topic = forumTopic;
    }

    public final void onItemClick(AdapterView parent, View view, int i, long l)
    {
        Intent intent = new Intent(activity, PersonalPageActivity.class);
        // Position i indexes topic.getAuthors() directly, so it must lie within that list.
        intent.putExtra("jid", topic.getAuthors().get(i).getJid());
        intent.putExtra("addfriend", true);
        activity.startActivity(intent);
    }
}
