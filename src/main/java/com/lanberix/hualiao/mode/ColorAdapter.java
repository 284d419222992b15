/*
 * Supplies square cells for a color grid, one per entry of the color array, each w pixels on a
 * side and filled with that color. A new ImageView is built for every position, so recycled views
 * are ignored. Items carry no data or ids.
 */
package com.lanberix.hualiao.mode;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanberix.hualiao.R;

public final class ColorAdapter extends BaseAdapter {
    private Context mcontext;
    private int mcolor[];
    private int mw;

    public ColorAdapter(Context context, int color[], int w)
    {
        mcontext = context;
        mcolor = color;
        mw = w;
        Log.d("ColorAdapter", "mW==" + mw);
    }

    public final int getCount()
    {
        Log.d("ColorAdapter", "getCount mcolor.length==" + mcolor.length);
        return mcolor.length;
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return 0L;
    }

    public final View getView(int position, View view, ViewGroup parent)
    {
        ImageView imageView = new ImageView(mcontext);
        imageView.setMinimumWidth(mw);
        imageView.setMaxWidth(mw);
        imageView.setMinimumHeight(mw);
        imageView.setMaxHeight(mw);
        // The last array slot shows the eraser drawable instead of its color value.
        if(position == mcolor.length - 1)
            imageView.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.eraser));
        else
            imageView.setBackgroundColor(mcolor[position]);
        return imageView;
    }
}
