/*
 * Handles a button in a forum action dialog. It packs the configured state (manager flag,
 * delete-reply flag, label id, status and the clicked view's id) into a Bundle, shows the
 * activity's dialog 0 with it, then closes the calling dialog. The setters must be called before a
 * click. setDialog matters most, since onClick dismisses that dialog without a null check.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

final class ForumMoreClickListener implements View.OnClickListener
{
    private boolean           delReply;
    private int                labelId;
    private Dialog             dialog;
    /**
     * Stays false until setManager is called.
     */
    private boolean           manager;
    final ForumActivity activity;
    private String status;

    public ForumMoreClickListener(
            ForumActivity activity)
    {
        super();
        this.activity = activity;
        status = null;
        delReply = false;
    }

    public final void setLabelId(int labelId)
    {
        this.labelId = labelId;
    }

    public final void setDialog(Dialog dialog)
    {
        this.dialog = dialog;
    }

    public final void setStatus(String status)
    {
        this.status = status;
    }

    public final void setDelReply(boolean delReply)
    {
        this.delReply = delReply;
    }

    public final void setManager(boolean manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ismanager", manager);
        bundle.putBoolean("isdelreply", delReply);
        bundle.putInt("labelid", labelId);
        bundle.putString("status", status);
        bundle.putInt("viewid", v.getId());
        // a dialog left from an earlier, cancelled operation would still hold that one's bundle
        activity.removeDialog(0);
        // showDialog with a Bundle hands it to onCreateDialog and onPrepareDialog, where viewid
        // tells the receiving code which button opened the dialog.
        activity.showDialog(0, bundle);
        dialog.dismiss();

    }
}
