/*
 * Acts on a text code. The value "5" opens the transparency dialog. Any other value opens a
 * PaletteDialog whose choice PaletteColorCallback handles; the dialog starts with the background
 * colour in pallet mode and the shadow colour otherwise.
 */
package com.lanberix.hualiao.ui;

import android.util.Log;

import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.PaletteDialog;

final class PrivilegeTextRunnable implements Runnable {
    final PaintActivity activity;
    private final String text;

    PrivilegeTextRunnable(PaintActivity paintActivity, String s) {
        this.activity = paintActivity;
        this.text = s;
    }

    @Override
    public final void run() {
        if (this.text.equals("5")) {
            Log.d("yangjie", "privilegeText--5");
            this.activity.showTranspDialog();
            return;
        }
        Log.d("yangjie", "privilegeText--2");
        int color = 0;
        if (this.activity.palletMode) {
            color = BrushConfig.getInstance().backgroundColor;
        } else {
            color = BrushConfig.getInstance().shadowColor;
        }
        // A new picker is built only when none exists or the last one is closed, so repeated runs
        // do not stack dialogs.
        if (this.activity.colorPickerDialog == null || !this.activity.colorPickerDialog.isShowing()) {
            this.activity.colorPickerDialog = new PaletteDialog(this.activity, color, new PaletteColorCallback(this), activity.palletMode);
            this.activity.colorPickerDialog.show();
        }
    }
}
