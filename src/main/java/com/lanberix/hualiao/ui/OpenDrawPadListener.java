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
        // Opens the draw pad for the selected friend, then finishes this screen.
        activity.drawPadIntent = new Intent(activity, DrawPad.class);
        activity.drawPadIntent.putExtra("note", true);
        activity.drawPadIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            // A failure reading the friend's URI is logged, and the pad still opens without data.
            activity.drawPadIntent.setData(activity.selectedFriend.getUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.friendDialog.dismiss();
        // Unread state is cleared and the list refreshed before leaving.
        activity.clearUnreadMessages();
        activity.friendAdapter.notifyDataSetChanged();
        AppUtils.vibrateEnabled = true;
        activity.startActivity(activity.drawPadIntent);
        activity.finish();
    }
}
