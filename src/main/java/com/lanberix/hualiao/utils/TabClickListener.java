/*
 * setupTabBar attaches this to each tab button. On a click it looks up the selected tab's id
 * through AppUtils.selectedTab and lets switchTabIfChanged navigate only when a different tab was
 * clicked.
 */
package com.lanberix.hualiao.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class TabClickListener implements View.OnClickListener {
    private final LinearLayout layout;

    TabClickListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // selectedTab must be a valid child index set by setupTabBar, because at -1 getChildAt
        // returns null and getId throws; the layout's context must also be an Activity.
        AppUtils.switchTabIfChanged((Activity)this.layout.getContext(), view, this.layout.getChildAt(AppUtils.selectedTab).getId());
    }
}
