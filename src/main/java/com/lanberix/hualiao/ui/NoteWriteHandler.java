/*
 * Handles messages for the note-writing screen, dispatching on msg.what. Case 0 marks unread
 * messages, 2 reports a submit failure, 3 loads and plays paint data, 4 dismisses the loading
 * view, 5 reports network success and 6 takes a screenshot to share. Other values are ignored.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class NoteWriteHandler extends Handler {
    final NoteWriteActivity activity;

    NoteWriteHandler(final NoteWriteActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Case 0 refreshes the contact list, switches the sms button to its unread icon and
            // turns off AppUtils.vibrateEnabled.
            case 0:
                activity.contactAdapter.notifyDataSetChanged();
                activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
            case 2:
                // The failure toast shows only when the progress dialog is still up, so a late
                // message after the dialog has closed is silent.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    activity.showToast(R.string.submit_note_failed);
                }
                break;
            case 3:
                // Playback starts only when loading succeeds and paintData is set. In every other
                // case the loading view is dismissed here, because no playback will follow.
                if (activity.loadPaintData(activity.noteContent) && activity.paintData != null) {
                    activity.paintView.playPaintData(activity.paintData, activity.handler);
                } else {
                    activity.dismissLoading();
                }
                break;
            case 4:
                activity.dismissLoading();
                break;
            case 5:
                AppUtils.showToast(activity.context, R.string.network_success);
                break;
            case 6:
                // The shutter sound needs a paintTool, but the screenshot goes ahead without one.
                if (activity.paintTool != null) {
                    activity.paintTool.play(R.raw.kuaimen);
                }
                String path = NoteWriteActivity.getSdcardPath();
                // Every branch of case 6 dismisses the loading view, and the share dialog opens
                // only after takeScreenshot returns true.
                if (path == null) {
                    AppUtils.showToast(activity.context, R.string.native_check_sdcard);
                    activity.dismissLoading();
                } else if (activity.takeScreenshot(path)) {
                    activity.dismissLoading();
                    activity.showShareDialog(path);
                } else {
                    activity.dismissLoading();
                }
                break;
            default:
                break;
        }
    }
}
