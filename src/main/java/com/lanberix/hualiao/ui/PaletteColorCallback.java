/*
 * Handles a colour picked in the palette dialog opened by PrivilegeTextRunnable, in the same way
 * as PaintColorCallback. Pallet mode sets paint colour, background colour, doubled brush size and
 * line style; other modes set the shadow colour. The choice returns as a "paint" extra with result
 * code 0 before the activity finishes. Unlike PaintColorCallback, it does not save the colour to
 * UsedColorStore.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.ColorPickListener;

final class PaletteColorCallback implements ColorPickListener {
    final PrivilegeTextRunnable parent;

    PaletteColorCallback(PrivilegeTextRunnable privilegeTextRunnable) {
        this.parent = privilegeTextRunnable;
    }

    @Override
    public final void onColorChanged(int color, int size) {
        Intent intent = new Intent(this.parent.activity, DrawPad.class);
        Bundle bundle = new Bundle();
        if (this.parent.activity.palletMode) {
            BrushConfig.getInstance().paintColor = color;
            BrushConfig.getInstance().brushSize = size * 2;
            BrushConfig.getInstance().backgroundColor = color;
            BrushConfig.getInstance().lineStyle = size;
            bundle.putString("paint", color + "," + (BrushConfig.getInstance().brushSize));
            Log.e("yangjie", "----finish---color-" + color);
        } else {
            BrushConfig.getInstance().shadowColor = color;
            bundle.putString("paint", color + ",-1");
        }
        intent.putExtras(bundle);
        this.parent.activity.setResult(0, intent);
        PaintView.needSync = true;
        this.parent.activity.finish();
    }
}
