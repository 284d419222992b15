/*
 * Forwards any click to NoteWriteActivity.goNextPage.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final NoteWriteActivity activity;

    ActionClickListener(NoteWriteActivity noteWriteActivity) {
        this.activity = noteWriteActivity;
    }

    public final void onClick(final View v) {
        activity.goNextPage();
    }
}
