/*
 * Supplies the page-number strip for ForumActivity: one cell per page of 20 items, each a centred
 * text view showing its 1-based page number. The page total comes from the count given to
 * setCount. It is zero whenever the activity's displayList is null or empty, whatever that count
 * is.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class ForumPageAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    final ForumActivity activity;

    public ForumPageAdapter(ForumActivity forumActivity)
    {
        super();
        activity = forumActivity;
        inflater = LayoutInflater.from(activity);
    }

    private int count = 0;

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final int getCount()
    {
        if (activity.displayList == null || activity.displayList.isEmpty())
            return 0;
        // Ceiling of count/20: a count of 41 gives 3 pages, 40 gives 2, and 0 gives 0.
        return (int)Math.ceil(count * 1.0 / 20.0);
    }

    public final Object getItem(int position)
    {
        // Items are 1-based page numbers, so position 0 is page 1.
        return position + 1;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new view is built on every call and convertView is not reused.
        TextView numText = new TextView(activity);
        numText.setTextSize(26);
        numText.setGravity(Gravity.CENTER);
        // The current page is highlighted: noticePage in notice mode, messagePage in message mode.
        // In neither mode the default text color stays.
        if (activity.showingNotice)
        {
            if (activity.noticePage == (position + 1))
            {
                numText.setTextColor(0xff74d6ff);
            }
            else
            {
                numText.setTextColor(Color.WHITE);
            }
        }
        else if (activity.showingMessages)
        {
            if (activity.messagePage == (position + 1))
            {
                numText.setTextColor(0xff74d6ff);
            }
            else
            {
                numText.setTextColor(Color.WHITE);
            }
        }
        numText.setText(position + 1 + "");
        return numText;
    }
}
