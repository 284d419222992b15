/*
 * Caches the views of one forum_item row so ForumPostAdapter can rebind a recycled row without
 * repeating the lookups; the adapter stores it as the row's tag.
 */
package com.lanberix.hualiao.ui;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ForumPostViewHolder
{
    TextView content;
    GridView attachments;
    TextView author;
    TextView time;
    TextView reply;
    TextView authorTime;

    ImageView dingIcon;
    ImageView jingIcon;
    ImageView suoIcon;
    RelativeLayout relativeTop;
    RelativeLayout relativeBottom;
    RelativeLayout itemRoot;
    final ForumPostAdapter adapter;

    ForumPostViewHolder(ForumPostAdapter adapter1)
    {
        super();
        adapter = adapter1;
    }
}
