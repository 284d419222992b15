/*
 * Lists the entries of the static AppUtils.itemList by name, with one label_switch_item row per
 * entry. The count and the items read that shared list directly, so changes to it appear once the
 * adapter is notified.
 */
package com.lanberix.hualiao.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class LabelAdapter extends BaseAdapter {
    final ForumActivity activity;

    LabelAdapter(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return AppUtils.itemList.size();
    }

    @Override
    public final Object getItem(int position) {
        return AppUtils.itemList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public final View getView(int paramInt, View convertView, ViewGroup parent) {
        // The activity's inflater is created on first use and then shared.
        if (this.activity.inflater == null) {
            this.activity.inflater = LayoutInflater.from(this.activity);
        }
        // A fresh row is inflated on every call; convertView is not reused.
        LinearLayout localLinearLayout = (LinearLayout) activity.inflater
                .inflate(R.layout.label_switch_item, null);
        ((TextView) localLinearLayout.findViewById(R.id.label_switch_item_text))
                .setText(AppUtils.itemList.get(paramInt).getName());
        return localLinearLayout;
    }
}
