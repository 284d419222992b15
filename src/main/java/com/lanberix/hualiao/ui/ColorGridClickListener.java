/*
 * Applies a colour tapped in the colour grid. The tap position picks the colour from colorPalette,
 * which becomes the activity's current colour and BrushConfig's paint and text colour. Message 0
 * is then posted to the activity's handler.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BrushConfig;

final class ColorGridClickListener implements AdapterView.OnItemClickListener {
    final PaintActivity activity;

    ColorGridClickListener(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the grid with id gridcolor is handled; taps from any other adapter view do nothing.
        switch (adapterView.getId()) {
            case R.id.gridcolor:
                PaintView.needSync = true;
                this.activity.currentColor = this.activity.colorPalette[position];
                BrushConfig.getInstance().paintColor = this.activity.currentColor;
                BrushConfig.getInstance().textColor = this.activity.currentColor;
                Message message = new Message();
                message.what = 0;
                this.activity.handler.sendMessage(message);
                break;
        }
    }
}
