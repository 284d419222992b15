/*
 * Backs the main activity's contact list with the authors of a ForumTopic, rendering each author
 * as one inflated text row. Every call reads the topic's author list afresh. Replacing contactList
 * or changing its authors therefore shows on the next notifyDataSetChanged.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.model.Author;
import com.lanberix.hualiao.model.ForumTopic;

/**
 * Lists the contacts, showing each Author's admin name. A null or empty list gives no rows and
 * null items.
 */
final class ContactListAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    final ForumMainActivity activity;

    ContactListAdapter(ForumMainActivity forumactivity, ForumTopic list)
    {
        super();
        activity = forumactivity;
        inflater = LayoutInflater.from(activity);
        contactList = list;
    }

    /**
     * Must be non-null, since every method calls getAuthors on it without a check.
     */
    ForumTopic contactList;

    @Override
    public final int getCount()
    {
        if (contactList.getAuthors() != null && contactList.getAuthors().size() > 0)
            return contactList.getAuthors().size();
        return 0;
    }

    @Override
    public final Object getItem(int position)
    {
        if (contactList.getAuthors() != null && contactList.getAuthors().size() > 0)
            return contactList.getAuthors().get(position);
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        // Ids are just positions, so after a row is removed the rows below it take new ids.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is never reused, so each visible row
        // costs one inflation.
        TextView commonText = (TextView)inflater
                .inflate(R.layout.common_list_item,null);
        if (contactList.getAuthors() != null && contactList.getAuthors().size() > 0)
        {
            commonText.setText(contactList.getAuthors().get(position).getName());
            // Each bound name is also logged under the ForumMainActivity tag.
            Log.i("ForumMainActivity", "bean.admin:"
                    + contactList.getAuthors().get(position).getName());
        }

        return commonText;
    }

}
