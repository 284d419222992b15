/*
 * Leaves the note editor for the DrawPad activity. Before leaving it closes the give-up dialog and
 * contact popup and refreshes the contact list. It then starts DrawPad with a "note" flag and the
 * selected noteStore's URI, and finishes this activity.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.utils.AppUtils;

final class DrawPadClickListener implements View.OnClickListener {
    DrawPadClickListener(NoteWriteActivity act) {
        this.activity = act;
    }
    
    final NoteWriteActivity activity;

    @Override
    public final void onClick(View view) {
        // The intent is kept in the activity's unusedIntent field rather than a local, and is
        // started after the cleanup below.
        activity.unusedIntent = new Intent(activity, DrawPad.class);
        activity.unusedIntent.putExtra("note", true);
        // REORDER_TO_FRONT and SINGLE_TOP bring an existing DrawPad forward instead of stacking
        // another one.
        activity.unusedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // If getUri throws, the error is logged and DrawPad still starts, just without data on the
        // intent.
        try {
            activity.unusedIntent.setData(activity.noteStore.getUri());
        } catch (Exception e) {
            Log.e("NoteWriteActivity", String.valueOf(e.getMessage()), e);
        }
        activity.giveUpDialog.dismiss();
        activity.dismissContactPopup();
        activity.contactAdapter.notifyDataSetChanged();
        AppUtils.vibrateEnabled = true;
        activity.startActivity(activity.unusedIntent);
        activity.finish();
    }
}
