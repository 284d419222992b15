/*
 * Cancel button of the close-chat dialog built by HelpItemLongClickListener. It dismisses dialogV
 * through the parent's activity and removes no row.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class HelpCloseCancelListener implements android.view.View.OnClickListener {
    final HelpItemLongClickListener parent;
    HelpCloseCancelListener(HelpItemLongClickListener parent){
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.helper.dialogV.dismiss();
    }
}
