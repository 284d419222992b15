/*
 * Reacts to each touch on the note drawing: hides the title bar and marks the note dirty. It also
 * triggers periodic draft saves, based on the paint view's elapsed drawing time.
 */
package com.lanberix.hualiao.ui;

import android.view.MotionEvent;
import android.view.View;

final class NoteTouchListener implements View.OnTouchListener {
	NoteTouchListener(NoteWriteActivity act){
		this.activity = act;
	}
	
	final NoteWriteActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (activity.titleLayout.isShown()) {
            activity.titleLayout.setVisibility(View.GONE);
        }
        activity.isDirty = true;
        // auto-save the draft once per further second of drawing time
        if (activity.paintView.elapsedMillis > activity.noteMode*1000) {
            // Example: noteMode 1 and elapsedMillis 1500 pass the check, noteMode becomes
            // 1500/1000+1 = 2, and the next save waits until elapsedMillis exceeds 2000.
            activity.noteMode = activity.paintView.elapsedMillis/1000+1;
            activity.saveDraftDefault();
        }
        // Returning false leaves the event unconsumed, so the paint view still receives and draws
        // the touch.
        return false;
    }
}
