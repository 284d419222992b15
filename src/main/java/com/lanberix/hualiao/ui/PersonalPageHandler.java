/*
 * Fills the profile views of a PersonalPageActivity on the main thread when message 0 arrives,
 * reading the userInfo the activity holds. A blank nickname falls back to the part of the jid
 * before @, and a blank zone or sign gets a placeholder string. Gender and online state select a
 * text or a drawable. When anonymous is nonzero, a changed avatar url starts a cached image load
 * whose HandlerImageCallback sets the avatar later. The chat button is shown for every message 0,
 * even without userInfo.
 */
package com.lanberix.hualiao.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.ImageCache;
import com.lanberix.hualiao.utils.AppUtils;

final class PersonalPageHandler extends Handler {
    final PersonalPageActivity activity;

    PersonalPageHandler(
            PersonalPageActivity context) {
        activity = context;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (activity.userInfo != null) {
                    if (AppUtils.isBlank(activity.userInfo.getNickName())) {
                        // For example, a jid of "user1@host" shows "user1".
                        activity.nicknameView.setText(activity.userInfo.getJid()
                                .substring(0, activity.userInfo.getJid().indexOf("@")));
                    } else {
                        activity.nicknameView.setText(activity.userInfo.getNickName());
                    }
                    // A gender value other than 0, 1 or 2 leaves the gender view unchanged.
                    if (activity.userInfo.getGender() == 0)
                        activity.genderView.setText(R.string.security);
                    else if (activity.userInfo.getGender() == 1)
                        activity.genderView.setText(R.string.boy);
                    else if (activity.userInfo.getGender() == 2)
                        activity.genderView.setText(R.string.girl);
                    // The age goes through StringBuilder because setText with an int would be read
                    // as a resource id; for example, 25 becomes "25".
                    activity.ageView.setText((new StringBuilder()).append(
                            activity.userInfo.getAge()).toString());
                    if (AppUtils.isBlank(activity.userInfo.getZone())) {
                        activity.zoneView.setText(R.string.unknown);
                    } else
                        activity.zoneView.setText(activity.userInfo.getZone());
                    if (activity.userInfo.getOnOff() == 1)
                        activity.statusView.setBackgroundResource(R.drawable.online_btn);
                    else
                        activity.statusView.setBackgroundResource(R.drawable.offline_btn);
                    if (!AppUtils.isBlank(activity.userInfo.getSign())) {
                        activity.signatureView.setText(activity.userInfo.getSign());
                    } else {
                        activity.signatureView.setText(R.string.no_sign);
                    }
                    if (activity.anonymous != 0) {
                        String s = activity.userInfo.getUrl();
                        Log.d("PersonalPageActivity", (new StringBuilder("mHandler url=="))
                                .append(s).toString());
                        // The load runs only for a url longer than four characters that differs
                        // from avatarUrl, so an unchanged url triggers no new load.
                        if (s != null && s.length() > 4 && !s.equals(activity.avatarUrl)) {
                            Log.d("AsyncImageLoader", "PersonalPageActivity1111111");
                            // Whatever loadBitmap returns at once is set immediately, and
                            // HandlerImageCallback may replace it when loading finishes.
                            Bitmap bmp = ImageCache.getInstance().loadBitmap(
                                            s, new HandlerImageCallback(this));
                            activity.avatarView.setImageBitmap(bmp);
                        }
                    }
                }
                activity.showChatButton();
                break;
        }
    }
}
