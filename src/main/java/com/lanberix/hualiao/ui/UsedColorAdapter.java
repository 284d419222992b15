/*
 * Shows recently used colours as tappable swatches in reverse array order. Each swatch gets a
 * UsedColorClickListener holding the same array and the swatch's list index.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanberix.hualiao.R;

final class UsedColorAdapter extends BaseAdapter {
    final PaintActivity activity;
    private final int[] colors;

    UsedColorAdapter(PaintActivity paintActivity, int[] colors) {
        this.activity = paintActivity;
        this.colors = colors;
    }

    public final int getCount() {
        return this.colors.length;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers must read
     * colours from the array, not from the adapter.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int index, View convertView, ViewGroup group) {
        // A new item view is inflated on every call and convertView is not used, so rows never
        // reuse a view.
        View usedColorItemLayout = View
                .inflate(this.activity, R.layout.used_color_item, null);
        ImageView usedColorView = (ImageView) usedColorItemLayout
                .findViewById(R.id.usedImg);
        // Colors are shown newest first
        int color = colors[(colors.length - 1) - index];
        usedColorView.setBackgroundColor(color);
        usedColorView.setOnClickListener(new UsedColorClickListener(this, colors, index));
        return usedColorItemLayout;
    }
}
