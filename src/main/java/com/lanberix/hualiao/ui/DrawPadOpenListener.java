/*
 * Opens the DrawPad screen for the contact shown on a PersonalPageActivity. It first sends a
 * NoteReadActivity broadcast when noteRead is set, then a DrawPad broadcast.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

final class DrawPadOpenListener implements android.view.View.OnClickListener {
    final PersonalPageActivity activity;

    DrawPadOpenListener(
            PersonalPageActivity context) {
        activity = context;
    }

    @Override
    public final void onClick(View view) {
        if(activity.noteRead) {
            activity.sendBroadcast(new Intent("com.lanberix.hualiao.ui.NoteReadActivity"));
        }
        activity.sendBroadcast(new Intent("com.lanberix.hualiao.ui.DrawPad"));
        // Any exception here, such as a null contact in toUri, is only printed, so the click then
        // shows nothing.
        try {
            Intent menuIntent = new Intent(activity, DrawPad.class);
            // The same fixed flag set is used by SortItemClickListener when it opens DrawPad.
            menuIntent.setFlags(0x30020000);
            menuIntent.setData(activity.contact.toUri());
            activity.startActivity(menuIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
