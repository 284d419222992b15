/*
 * Message switch for the Login screen, run on the handler's looper. Each what code from 0 to 11
 * drives one step, such as the loading animation, starting the connection, handling success or
 * errors, the unread badge or the login timeout. Several cases send more codes to
 * login.loginHandler, so steps chain: 8 schedules 9 thirty seconds later. The cases read and flip
 * state kept on Login, such as connecting, connectionReady and firstLoginSuccess. Unknown codes
 * are ignored.
 */
package com.lanberix.hualiao.ui;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.ReplayDrawThread;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

final class LoginHandler extends Handler {
    final Login login;

    LoginHandler(Login login) {
        this.login = login;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // The same reaction as the invite screen's code 0: refresh contacts, show the unread
            // SMS icon and turn vibration off.
            case 0:
                this.login.contactAdapter.notifyDataSetChanged();
                this.login.msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
                AppUtils.vibrateEnabled = false;
                return;
            // Sets the draw thread's cancelled flag to false and clears any animation on
            // loadingView; both fields are null-checked because this code can arrive before they
            // exist.
            case 1:
                if (this.login.remoteSessionHolder != null)
                    this.login.remoteSessionHolder.cancelled = false;
                if (this.login.loadingView != null)
                    this.login.loadingView.clearAnimation();
                return;
            case 2:
                Log.d("Login", "-----------handleMessage----LOGIN_SUCCESS----mFirstLoginSuc-----" + this.login.firstLoginSuccess);
                // The success steps run only while firstLoginSuccess is false; otherwise the
                // message is only logged.
                if (!this.login.firstLoginSuccess) {
                    login.connectionReady = true;
                    Login.onLoginSucceeded(login);
                    this.login.loginEnter.setBackgroundResource(R.drawable.enter);
                    if (this.login.remoteSessionHolder != null)
                        this.login.remoteSessionHolder.cancelled = true;
                    if (this.login.firstRun) {
                        Log.d("Login", "------handleMessage-----mWindowContentOutAnim1111111111111");
                        this.login.loadingWindowContent.startAnimation(this.login.mainWindowOutAnimation);
                        Log.d("Login", "------handleMessage-----mWindowContentOutAnim22222222222222222");
                    }
                    // Resets the three storage failure flags to true after each successful login,
                    // so each failure can be reported again.
                    SharedPreferences.Editor editor = this.login.preferences.edit();
                    editor.putBoolean("no_sdard", true);
                    editor.putBoolean("no_space", true);
                    editor.putBoolean("write_error", true);

                    editor.commit();
                }
                Log.d("Login", "-----------handleMessage----LOGIN_SUCCESS---end");
                return;
            case 3:
                // A new ReplayDrawThread on the loading view is created and started only when no
                // connection is in progress.
                Login.initLoginState(this.login);
                if (!this.login.connecting) {
                    this.login.remoteSessionHolder = new ReplayDrawThread(this.login.loadingView, this.login.loadingColors, this.login.loginHandler);
                    this.login.remoteSessionHolder.cancelled = false;
                    this.login.remoteSessionHolder.start();
                }
                // The connection starts only when the app is configured, the connection is not yet
                // ready and the network is up. The receiver filter's action ends with this package
                // name and has priority 50.
                if (this.login.application.isConfigured() && !this.login.connectionReady && NetworkUtils.isNetworkConnected(this.login.getApplicationContext())) {
                    Login.prepareConnection(this.login);
                    this.login.startConnection();
                    IntentFilter filter = new IntentFilter("de.duenndns.ssl.INTERCEPT_DECISION/" + this.login.getPackageName());
                    filter.setPriority(50);
                    this.login.registerReceiver(this.login.logoutReceiver, filter);
                    Login.finishConnectionSetup(this.login);
                    // connectionReady is set back to false right after setup; only code 2 sets it
                    // to true.
                    this.login.connectionReady = false;
                }
                return;
            case 4:
                // Login errors (4) and register errors (6) both close the progress dialog before
                // showing their error.
                this.login.dismissProgressDialog();
                Login.handleLoginError(this.login);
                return;
            case 5:
                // The badge shows the sum of unread messages, notices and requests, so 2, 1 and 0
                // show 3; a sum of zero or less hides it.
                int unreadbuftimes =  AppUtils.unreadMessages + AppUtils.unreadNotices + AppUtils.unreadRequests;
                if (unreadbuftimes > 0) {
                    this.login.messageCountText.setVisibility(View.VISIBLE);
                    this.login.messageCountText.setText(unreadbuftimes + "");
                } else {
                    this.login.messageCountText.setVisibility(View.GONE);
                }
                return;
            case 6:
                this.login.dismissProgressDialog();
                Login.handleRegisterError(this.login);
                return;
            case 7:
                this.login.loginEnter.setBackgroundResource(R.drawable.enter);
                return;
            case 8:
                // Shows the wait dialog only while connecting, and schedules code 9 in 30000 ms as
                // the timeout.
                if (this.login.connecting) {
                    String str = this.login.getString(R.string.login_wait);
                    this.login.showProgressDialog(str, true);
                    this.login.loginHandler.sendEmptyMessageDelayed(9, 30000L);
                }
                return;
            case 9:
                // login timed out while the progress dialog is still up
                if ((this.login.progressDialog != null) && (this.login.progressDialog.isShowing())) {
                    // If the dialog is already gone when the timeout fires, nothing happens;
                    // otherwise the service is stopped and ExitApplication.finishAll is called.
                    this.login.progressDialog.dismiss();
                    Toast.makeText(this.login, R.string.loading_failed, Toast.LENGTH_SHORT).show();
                    this.login.stopService(Login.serviceIntent);
                    ExitApplication.getInstance().finishAll();
                }
                return;
            case 10:
                // The task is created lazily and run only while it is PENDING, because an
                // AsyncTask can execute just once; a later code 10 after it has started does
                // nothing.
                if (this.login.loginTask == null)
                    this.login.loginTask = new LoginTask(this.login);
                if (this.login.loginTask.getStatus() == AsyncTask.Status.PENDING) {
                    Log.i("Login", "5---------LoginServiceConnection.onServiceConnected--------");
                    if (NetworkUtils2.isServiceReady(this.login.remoteSession)) {
                        Log.i("Login", "5.5---------LoginServiceConnection.onServiceConnected--------");
                        // If the service is not ready the task stays PENDING, so a later code 10
                        // can start it; execute returns the same task, so the field keeps that
                        // object.
                        this.login.loginTask = this.login.loginTask.execute(new ChatService[]{this.login.remoteSession});
                    }
                    Log.i("Login", "6---------LoginServiceConnection.onServiceConnected--------");
                }
                return;
            case 11:
                // Code 11 delegates resuming entirely to Login.resumeLogin.
                Login.resumeLogin(this.login);
                return;
            default:
                return;
        }
    }
}
