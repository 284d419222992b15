/*
 * Cancel button of the close-chat dialog built by SettingsItemLongClickListener. It dismisses
 * loadingDialog and leaves the contact list unchanged.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class SettingsCancelListener implements android.view.View.OnClickListener {
    final SettingsItemLongClickListener parent;

    SettingsCancelListener(SettingsItemLongClickListener parent){
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.loadingDialog.dismiss();
    }
}
