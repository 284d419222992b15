/*
 * Runs the history screen's UI work on the handler's thread, chosen by msg.what. Code 0 marks
 * unread chat, and code 2 plays a shutter sound and saves a screenshot. Code 3 draws the page
 * whose index arrives in msg.obj, and code 4 clears both drawing bitmaps and redraws the last
 * page. Any other code, including the 1 that FriendHistoryReceiver sends, does nothing.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.utils.AppUtils;

final class FriendHistoryHandler extends Handler {
    final FriendHistoryActivity activity;

    FriendHistoryHandler(FriendHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap bmp;
        switch (msg.what) {
        case 0: {
            activity.contactAdapter.notifyDataSetChanged();
            activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
            // FriendHistoryItemClickListener sets vibrateEnabled back to true when it opens
            // DrawPad.
            AppUtils.vibrateEnabled = false;
            break;
        }
        case 2: {
            if (activity.helper != null)
                activity.helper.play(R.raw.kuaimen);
            String screenName = FriendHistoryActivity.checkSdcardPath(activity);
            // A null path from checkSdcardPath means nowhere to save, so the camera button, which
            // was disabled on touch-up, is enabled again at once.
            if (screenName == null) {
                activity.cameraButton.setEnabled(true);
            } else {
                if (activity.saveScreenshot(screenName)) {
                    FriendHistoryActivity.showShareDialog(activity, screenName);
                }
            }
            break;
        }
        case 3: {
            // msg.obj holds the Integer set by PageNumberThread. The page is drawn only once the
            // history has loaded and is non-empty.
            int index = Integer.parseInt(msg.obj.toString());
            if (activity.loaded && activity.history != null && activity.history.size() > 0) {
                activity.nextButton.setVisibility(View.VISIBLE);
                FriendHistoryActivity.drawHistoryPage(activity, index, activity.history);
            }
            break;
        }
        case 4: {
            bmp = BitmapCache.getInstance().getBitmap("frontkbm", activity.screenWidth, activity.screenHeight);
            if (bmp != null) {
                bmp.eraseColor(Color.TRANSPARENT);
            }
            activity.myView.invalidate();
            bmp = BitmapCache.getInstance().getBitmap("backbm", activity.screenWidth, activity.screenHeight);
            if (bmp != null) {
                bmp.eraseColor(Color.TRANSPARENT);
            }
            activity.friendView.invalidate();

            if (activity.pageCount != 0) {
                if (activity.pageCount > 1)
                    activity.backButton.setEnabled(true);
                // pageCount is the number of history records, so the last page has index pageCount
                // - 1. For example, with 3 records page 2 is drawn and the back button is enabled.
                activity.pageIndex = activity.pageCount - 1;
                FriendHistoryActivity.drawHistoryPage(activity, activity.pageIndex, activity.history);
            }
            break;
        }
        default:
            break;
        }
    }
}
