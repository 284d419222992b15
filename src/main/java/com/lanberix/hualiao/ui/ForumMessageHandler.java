/*
 * Applies UI updates to ForumActivity for integer message codes posted to it, such as
 * ForumBroadcastReceiver's 4 and 6. Codes 0 and 1 switch the header between notice mode and a
 * single post's reply mode, and when refreshDisplayList reports items they also refresh the list,
 * load-more state and page turner. Codes 2 and 8 report operation results carried in arg1, and 9
 * only reloads. Code 7 shows an error toast and then queues code 0, so notice mode follows it.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.utils.AppUtils;

final class ForumMessageHandler extends Handler {
    final ForumActivity activity;

    ForumMessageHandler(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                // Code 0 shows the notice header, and the three status badges are hidden.
                activity.dingImage.setVisibility(View.GONE);
                activity.jingImage.setVisibility(View.GONE);
                activity.suoImage.setVisibility(View.GONE);
                activity.explain1View.setText(R.string.forum_title_str1);
                activity.explain2View.setTextColor(-10066330);
                activity.explain2View.setText(R.string.forum_title_str2);
                // setFlags replaces all paint flags, so 64 here and 8 in code 1 swap one flag set
                // for the other rather than adding to it.
                activity.explain2View.getPaint().setFlags(64);
                // Header changes apply regardless; the list refresh runs only while
                // ForumActivity.refreshDisplayList finds items to show. Only arg1 == 0 resets the scroll, and any
                // other value keeps the current position.
                if (ForumActivity.refreshDisplayList(activity)) {
                    // toggling stackFromBottom scrolls the list back to the top
                    if (paramMessage.arg1 == 0) {
                        if (!activity.listView.isStackFromBottom())
                            activity.listView.setStackFromBottom(true);
                        activity.listView.setStackFromBottom(false);
                    }
                    activity.postAdapter.notifyDataSetChanged();
                    ForumActivity.updateLoadMore(activity);
                    // Code 0 pages by noticeCommentCount and code 1 by msgCommentCount.
                    ForumActivity.showPageTurning(activity, activity.noticeCommentCount);
                }
                break;
            case 1: {
                activity.explain1View.setText(activity.labelTitle);
                ViewGroup.LayoutParams localLayoutParams = activity.explain1View.getLayoutParams();
                // Scales 250 px on a 480-wide screen to the real width, so screenWidth 720 gives
                // 250*720/480 = 375; multiplying before dividing keeps integer precision.
                localLayoutParams.width = (250 * activity.screenWidth / 480);
                Log.i("ForumActivity", "---------screenW:" + activity.screenWidth + ",params.width:" + localLayoutParams.width);
                // A screenWidth of 0 or 1 makes the integer result 0, so 250 is used instead.
                if (localLayoutParams.width == 0)
                    localLayoutParams.width = 250;
                activity.explain1View.setLayoutParams(localLayoutParams);
                activity.explain2View.setTextColor(-12900350);
                activity.explain2View.setText(R.string.forum_reply);
                activity.explain2View.getPaint().setFlags(8);
                if (ForumActivity.refreshDisplayList(activity)) {
                    // The post's status digits pick the badges: "13" shows dingImage and suoImage
                    // and hides jingImage. The status must not be null here.
                    String str = activity.currentPost.getStatus();
                    if (str.contains("1"))
                        activity.dingImage.setVisibility(View.VISIBLE);
                    else
                        activity.dingImage.setVisibility(View.GONE);
                    if (str.contains("2"))
                        activity.jingImage.setVisibility(View.VISIBLE);
                    else
                        activity.jingImage.setVisibility(View.GONE);
                    if (str.contains("3"))
                        activity.suoImage.setVisibility(View.VISIBLE);
                    else
                        activity.suoImage.setVisibility(View.GONE);
                    // As in code 0, arg1 0 resets the scroll to the top, and any other value keeps
                    // the current position.
                    if (paramMessage.arg1 == 0) {
                        if (!activity.listView.isStackFromBottom())
                            activity.listView.setStackFromBottom(true);
                        activity.listView.setStackFromBottom(false);
                    }
                    activity.postAdapter.notifyDataSetChanged();
                    ForumActivity.updateLoadMore(activity);
                    ForumActivity.showPageTurning(activity, activity.msgCommentCount);
                }
                break;
            }
            case 2:
                // arg1 0 means the reply was posted, so the list reloads; any other value only
                // shows the failure toast.
                if (paramMessage.arg1 == 0) {
                    AppUtils.showToast((Context) activity, R.string.forum_reply_success);
                    activity.refreshList();
                } else
                    AppUtils.showToast((Context) activity, R.string.forum_reply_failed);
                break;
            case 3:
                AppUtils.showToast((Context) activity, R.string.network_success);
                break;
            case 4:
            case 6:
                // Codes 4 and 6 share one path: redraw contacts, switch msmButton to the unread
                // icon, and set AppUtils.vibrateEnabled to false.
                activity.contactAdapter.notifyDataSetChanged();
                activity.msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                break;
            case 7:
                AppUtils.showToast((Context) activity, R.string.label_data_wrong);
                // sendEmptyMessage queues code 0 behind the current message, so the notice header
                // appears after this toast.
                sendEmptyMessage(0);
                break;
            case 8:
                // arg1 0 means success and triggers a reload, 2 means no permission, and any other
                // value is a general failure.
                if (paramMessage.arg1 == 0) {
                    AppUtils.showToast((Context) activity, R.string.operate_success);
                    activity.refreshList();
                } else if (paramMessage.arg1 == 2)
                    AppUtils.showToast((Context) activity, R.string.operate_no_power);
                else
                    AppUtils.showToast((Context) activity, R.string.operate_failed);
                break;
            case 9:
                // Code 9 reloads without any toast.
                activity.refreshList();
                break;
            default:
                // Any other unlisted code changes nothing here.
                break;
        }
    }
}
