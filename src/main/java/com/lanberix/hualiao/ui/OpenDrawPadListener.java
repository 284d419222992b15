/*
 * Confirms the give-up dialog on the read screen. It opens DrawPad for the selected friend's
 * SendFileInfo, closes the dialog and popup, and finishes the read activity.
 */
package com.lanberix.hualiao.ui;

import android.content.Intent;
import android.view.View;

import com.lanberix.hualiao.utils.AppUtils;

final class OpenDrawPadListener implements View.OnClickListener {
    final NoteReadActivity activity;

    OpenDrawPadListener(final NoteReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The "note" extra and the launch flags match the direct DrawPad path in
        // ContactItemClickListener2.
        activity.unusedIntent = new Intent(activity, DrawPad.class);
        activity.unusedIntent.putExtra("note", true);
        activity.unusedIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // sendFileInfo is set by ContactItemClickListener2 before the give-up dialog is shown; a
        // failure reading its URI is only logged.
        try {
            activity.unusedIntent.setData(activity.sendFileInfo.getUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.giveUpDialog.dismiss();
        activity.dismissContactPopup();
        activity.contactAdapter.notifyDataSetChanged();
        AppUtils.vibrateEnabled = true;
        activity.startActivity(activity.unusedIntent);
        // finish() comes after startActivity, so the read screen closes once DrawPad is launched.
        activity.finish();
    }
}
