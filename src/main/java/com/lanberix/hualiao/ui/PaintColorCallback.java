/*
 * Receives the colour picked in a picker and returns it to the caller. In pallet mode it sets
 * paint colour, background colour, doubled brush size and line style in BrushConfig; in any other
 * mode it sets only the shadow colour. The choice is saved with UsedColorStore, put in a "paint"
 * extra and returned with result code 0, and then the activity finishes.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.ColorPickListener;
import com.lanberix.hualiao.mode.UsedColorStore;

final class PaintColorCallback implements ColorPickListener {
    final PaintActivity activity;

    PaintColorCallback(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public final void onColorChanged(int color, int size) {
        Intent intent = new Intent(this.activity, DrawPad.class);
        Bundle bundle = new Bundle();
        PaintView.needSync = true;
        if (this.activity.palletMode) {
            BrushConfig.getInstance().paintColor = color;
            BrushConfig.getInstance().brushSize = size * 2;
            BrushConfig.getInstance().backgroundColor = color;
            BrushConfig.getInstance().lineStyle = size;
            // The extra has the form "color,size". For example, colour -65536 with size 5 gives
            // "-65536,10", while shadow mode sends "-65536,-1".
            bundle.putString("paint", color + "," + (BrushConfig.getInstance().brushSize));
            Log.e("yangjie", "colorChanged-->" + color);
        } else {
            BrushConfig.getInstance().shadowColor = color;
            bundle.putString("paint", color + ",-1");
        }
        UsedColorStore.saveColor(this.activity, "" + color);
        intent.putExtras(bundle);
        this.activity.setResult(0, intent);
        this.activity.finish();
    }
}
