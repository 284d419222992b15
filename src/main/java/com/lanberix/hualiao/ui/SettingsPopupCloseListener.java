/*
 * Click handler for SystemSettingActivity's contactPopup that first turns off its focus and then
 * dismisses it.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SettingsPopupCloseListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    SettingsPopupCloseListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.contactPopup.setFocusable(false);
        activity.contactPopup.dismiss();
    }
}
