/*
 * Switches the forum to the tapped plate from AppUtils.itemList by starting a new ForumActivity
 * with that plate's id, name and the current is_from value, then finishing this one.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.utils.AppUtils;

final class PlateItemClickListener implements AdapterView.OnItemClickListener {
    final ForumActivity activity;

    PlateItemClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        Intent intent = new Intent(this.activity, ForumActivity.class);
        intent.putExtra("plateid", AppUtils.itemList.get(position).getId());
        intent.putExtra("plateName", AppUtils.itemList.get(position).getName());
        intent.putExtra("is_from", activity.isFromList);
        // NEW_TASK is set on the launch, and the finish that follows keeps the old instance off
        // the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
