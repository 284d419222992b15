/*
 * Holds one plate row's child views and is stored as the row's tag, so getView finds them without
 * repeated findViewById calls. The image view's own tag holds the pending PlateImageCallback.
 */
package com.lanberix.hualiao.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlateViewHolder
{

    final PlateListAdapter adapter;
    RelativeLayout itemRoot;
    ImageView verticalLine;
    ImageView image;
    TextView authorTitle;
    TextView content;
    TextView count;
    TextView date;
    TextView title;

    PlateViewHolder(PlateListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
