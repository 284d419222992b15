/*
 * Runnable that builds the DrawPad's DrawTools from the sound pool and sound ids held in its
 * drawCache, then registers them as the paint view's sound listener.
 */
package com.lanberix.hualiao.ui;

import com.lanberix.hualiao.utils.DrawTools;

final class DrawingLoadTask implements Runnable {
    final DrawPad pad;

    /**
     * Instantiates a new drawing load task.
     */
    private DrawingLoadTask(DrawPad pad) {
        this.pad = pad;
    }

    DrawingLoadTask(DrawPad pad, byte marker) {
        this(pad);
    }

    @Override
    public final void run() {
        // Nothing happens until drawCache exists; with no paintView, the tools are built but not
        // attached.
        if (null != pad.drawCache) {
            pad.drawTools = new DrawTools(pad, pad.drawCache.soundPool, pad.drawCache.soundIds);
            if (pad.paintView != null) {
                if (null != pad.drawTools) {
                    pad.paintView.setSoundListener(pad.drawTools);
                }
            }
        }
    }
}
