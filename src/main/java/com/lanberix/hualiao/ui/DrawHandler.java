/*
 * Handles playback messages for a PaintView. Message 2 calls replay(); any exception is printed
 * and the handler carries on. Message 3 ends playback: it redraws the view, resets the cursor when
 * no callback is set, and reloads the brush width, colour and alpha from the shared BrushConfig.
 */
package com.lanberix.hualiao.ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.mode.BrushConfig;

final class DrawHandler extends Handler {
    final PaintView canvas;

    DrawHandler(PaintView canvas) {
        super();
        this.canvas = canvas;
    }

    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                break;
            case 2:
                try {
                    canvas.replay();
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    break;
                }
            case 3:
                canvas.invalidate();
                // With no callback the cursor goes back to 0, so a later replay starts from the
                // beginning. With a callback the cursor is kept and the callback receives message
                // 4.
                if (canvas.callback == null) {
                    canvas.cursor = 0;
                }
                // Width is read from the shared BrushConfig, so brush changes made elsewhere take
                // effect when playback ends.
                canvas.paint.setStrokeWidth(BrushConfig.getInstance().brushSize);
                // Gray is used as the eraser colour: clear pixels instead of painting
                if (-7829368 == BrushConfig.getInstance().paintColor) {
                    canvas.paint.setAlpha(0);
                    canvas.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                } else {
                    // Clearing the transfer mode undoes the eraser setup, so the brush paints its
                    // colour over existing pixels again.
                    canvas.paint.setXfermode(null);
                    canvas.paint.setColor(BrushConfig.getInstance().paintColor);
                    canvas.paint.setAlpha(BrushConfig.getInstance().alpha);
                }
                if (canvas.callback != null)
                    canvas.callback.sendEmptyMessage(4);
                break;
        }
    }
}
