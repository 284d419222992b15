/*
 * Click handler that only dismisses PaintActivity's privilegeDialog and changes no brush or
 * purchase state.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
    final PaintActivity activity;

    DismissDialogListener2(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.privilegeDialog.dismiss();
    }
}
