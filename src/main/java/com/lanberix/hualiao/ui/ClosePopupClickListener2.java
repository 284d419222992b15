/*
 * Button handler that closes both the contact popup and the give-up dialog on NoteWriteActivity in
 * one click.
 */
package com.lanberix.hualiao.ui;

import android.view.View;

final class ClosePopupClickListener2 implements View.OnClickListener {
    ClosePopupClickListener2(NoteWriteActivity act) {
        this.activity = act;
    }
    
    final NoteWriteActivity activity;

    @Override
    public final void onClick(View v) {
        activity.dismissContactPopup();
        activity.giveUpDialog.dismiss();
    }
}
