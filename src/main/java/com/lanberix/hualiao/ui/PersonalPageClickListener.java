/*
 * Routes every click on a PersonalPageActivity by comparing the view id with the ids of the
 * activity's buttons, in a fixed order. Add-friend either opens a remark dialog or declines an
 * invite through the remote session and closes the page. Four radio buttons act as one group: each
 * unchecks the other three and stores a choice from 1 to 4 in hiddenVisibility. The report confirm
 * button later sends that choice together with the jid, the note id and the typed text.
 */
package com.lanberix.hualiao.ui;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class PersonalPageClickListener implements android.view.View.OnClickListener {
    final PersonalPageActivity activity;

    PersonalPageClickListener(
            PersonalPageActivity context) {
        activity = context;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == activity.reportButton.getId())
            activity.showReportDialog();
        else if (id == activity.addFriendButton.getId()) {
            // When num is 0, the remark dialog opens with the current user's nickname; otherwise
            // num is passed to sendInviteDeclineRequest with an empty string.
            if (activity.num == 0)
                AppUtils.showRemarkDialog(activity, activity.serviceProxy, activity.jid,
                                          AppUtils.getNickname(activity.preferences));
            else
            {
                try {
                    if (NetworkUtils2.getInstance().isServiceReady(activity.serviceProxy) &&
                            activity.serviceProxy.getSession() != null)
                        activity.serviceProxy.getSession().sendInviteDeclineRequest(activity.num, "");
                    // finish runs even when the service is not ready, so the page closes without
                    // sending anything. It is skipped only when the remote call throws.
                    activity.finish();
                } catch (RemoteException e) {
                    Log.e("PersonalPageActivity", (new StringBuilder("RemoteException--")).append(e).toString());
                    e.printStackTrace();
                }
            }
        } else if (id == activity.personalNotesButton.getId()) {
            // When anonymous is 0, the note list stays closed and a toast explains why.
            if (activity.anonymous != 0)
                activity.openNoteList();
            else
                AppUtils.showToast(activity.context, R.string.anonymous_user_not_see_notes);
        } else if (id == activity.radioButton1.getId()) {
            // The buttons are kept exclusive by hand; for example, tapping radioButton3 unchecks
            // buttons 1, 2 and 4 and sets hiddenVisibility to 3.
            activity.radioButton2.setChecked(false);
            activity.radioButton3.setChecked(false);
            activity.radioButton4.setChecked(false);
            activity.hiddenVisibility = 1;
        } else if (id == activity.radioButton2.getId()) {
            activity.radioButton1.setChecked(false);
            activity.radioButton3.setChecked(false);
            activity.radioButton4.setChecked(false);
            activity.hiddenVisibility = 2;
        } else if (id == activity.radioButton3.getId()) {
            activity.radioButton1.setChecked(false);
            activity.radioButton2.setChecked(false);
            activity.radioButton4.setChecked(false);
            activity.hiddenVisibility = 3;
        } else if (id == activity.radioButton4.getId()) {
            activity.radioButton1.setChecked(false);
            activity.radioButton2.setChecked(false);
            activity.radioButton3.setChecked(false);
            activity.hiddenVisibility = 4;
        } else if (id == activity.reportCancelButton.getId())
            activity.dismissReportDialog();
        else if (id == activity.reportConfirmButton.getId()) {
            try {
                if (NetworkUtils2.getInstance().isServiceReady(activity.serviceProxy)
                        && activity.serviceProxy.getSession() != null) {
                    activity.serviceProxy.getSession().sendContactActionRequest(activity.hiddenVisibility, activity.jid,
                            activity.noteId, activity.reportEditText.getText().toString());
                    AppUtils.showToast(activity.context, R.string.report_success);
                }else {
                    AppUtils.showToast(activity.context, R.string.service_unavailable);
                }
            } catch (RemoteException e) {
                AppUtils.showToast(activity.context, R.string.service_unavailable);
                e.printStackTrace();
            } finally {
                // The report dialog and the page close on every outcome, including a failed or
                // skipped send.
                activity.dismissReportDialog();
                activity.finish();
            }
        }

    }
}
