/*
 * Cancel button of AppUtils.showNextPageDialog: closes the static dialog and clears
 * nextPageSkipped.
 */
package com.lanberix.hualiao.utils;

import android.view.View;

final class NextPageCancelListener implements View.OnClickListener{

    @Override
    public final void onClick(View view) {
        AppUtils.nextPageDialog.cancel();
        AppUtils.nextPageSkipped = false;
    }

}
