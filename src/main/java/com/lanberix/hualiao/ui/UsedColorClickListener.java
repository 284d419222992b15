/*
 * Makes a tapped used-colour swatch the brush paint colour and fills showColorText with that
 * colour.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

import com.lanberix.hualiao.mode.BrushConfig;

final class UsedColorClickListener implements View.OnClickListener {
    final UsedColorAdapter adapter;
    private final int[] colors;
    private final int position;

    UsedColorClickListener(UsedColorAdapter adapter, int[] acolor, int i) {
        this.adapter = adapter;
        this.colors = acolor;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        PaintView.needSync = true;
        // Repeats the adapter's reverse lookup so the chosen colour matches the swatch; with 4
        // colours, list index 0 reads colors[3].
        int paintColor = colors[(colors.length - 1) - position];
        BrushConfig.getInstance().paintColor = paintColor;
        this.adapter.activity.showColorText.setBackgroundColor(BrushConfig.getInstance().paintColor);
    }
}
