/*
 * Turns result codes into UI changes on ShareActivity. ShareSdkInitListener posts codes 0 and 1,
 * ShareCallback posts 2 to 4, and ShareStatusListener posts 5 and 6; code 7 logs out one platform
 * and code 8 reports a general error. Successful init and login changes both end in
 * refreshAuthorization, and authorization results first set or clear the static sinaAuthorized,
 * tencentAuthorized and renrenAuthorized flags. Share results also hide the progress indicator.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.lanberix.hualiao.mode.AccountStore;

final class ShareResultHandler extends Handler {

    final ShareActivity activity;

    ShareResultHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: //sdk init success
            {
                ShareActivity.enableShareButtons();
                activity.sinaLogo.setClickable(true);
                activity.tencentLogo.setClickable(true);
                activity.renrenLogo.setClickable(true);

                activity.refreshShareState();
                activity.refreshAuthorization();
                break;
            }
            case 1: //sdk init error
                Toast.makeText(ShareActivity.context, "网络或服务器异常!", Toast.LENGTH_LONG).show();
                break;
            case 2: //authorize success

                // The flag chosen depends on shareTarget at the moment the message is handled. An
                // unmatched value sets no flag, but the success toast still shows.
                if (activity.shareTarget.equals("sina")) {
                    ShareActivity.sinaAuthorized = true;
                } else if (activity.shareTarget.equals("tencent")) {
                    ShareActivity.tencentAuthorized = true;
                } else if (activity.shareTarget.equals("renren")) {
                    ShareActivity.renrenAuthorized = true;
                }

                activity.refreshAuthorization();
                Toast.makeText(ShareActivity.context, "账号绑定成功!", Toast.LENGTH_SHORT).show();

                break;
            case 3: //authorize cancel
                Toast.makeText(ShareActivity.context, "您取消了绑定操作!", Toast.LENGTH_SHORT).show();
                break;
            case 4: //authorize error
                Toast.makeText(ShareActivity.context, "账号绑定出错!", Toast.LENGTH_SHORT).show();
                break;
            case 5: //status fail
                activity.hideProgress();
                Toast.makeText(ShareActivity.context, "分享失败!", Toast.LENGTH_SHORT).show();
                break;
            case 6: //status success
                activity.hideProgress();
                Toast.makeText(ShareActivity.context, "分享成功!", Toast.LENGTH_SHORT).show();
                break;
            case 7: //logged out
                // A CookieSyncManager instance is created first because older Android versions
                // require one before CookieManager is used.
                CookieSyncManager.createInstance(ShareActivity.context);

                // msg.obj must carry one of the platform names. equals is called on it directly,
                // so the sender must not leave obj null.
                if (msg.obj.equals("sina")) {
                    AccountStore.clearAuth(ShareActivity.context, "sina", "expires");
                    ShareActivity.sinaAuthorized = false;
                } else if (msg.obj.equals("tencent")) {
                    AccountStore.clearAuth(ShareActivity.context, "tencent", "expires");
                    ShareActivity.tencentAuthorized = false;
                } else if (msg.obj.equals("renren")) {
                    AccountStore.clearAuth(ShareActivity.context, "renren", "expires");
                    ShareActivity.renrenAuthorized = false;
                }

                // All WebView cookies are removed, whichever platform logged out.
                CookieManager.getInstance().removeAllCookie();
                activity.refreshAuthorization();
                break;
            case 8: //error
                activity.hideProgress();
                Toast.makeText(ShareActivity.context, "处理出错，稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
