/*
 * Copies the next-page checkbox state into AppUtils.nextPageSkipped, which the next dialog
 * restores.
 */
package com.lanberix.hualiao.utils;

import android.widget.CompoundButton;

final class NextPageCheckListener implements CompoundButton.OnCheckedChangeListener{

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppUtils.nextPageSkipped = isChecked;
    }

}
