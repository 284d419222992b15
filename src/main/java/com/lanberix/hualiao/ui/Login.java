/*
 * Runs the app's start and its hall. onCreate either hands over to the account wizard or builds
 * the hall views, the recent-chats popup and the tab bar, then starts LoginThread; busiflow
 * answers come back through onResult. Flags such as connecting, firstRun, connectionReady and
 * enteringRoom are shared with the helper handlers, listeners and runnables that are given this
 * activity. The message receiver lives from onResume to onPause, while the binding, the logout
 * receiver and the busiflow listener are released in onDestroy, and only if onCreate got past the
 * wizard check.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.HuaLiaoApplication;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ReplayDrawThread;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.ui.wizard.Account;
import com.lanberix.hualiao.utils.AppUtils;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The launcher and the hall (the game tab): shows the loading drawing while it binds HuaLiaoService
 * and logs in, then the hall with the partner match ("enter"), the announcement, the unread badge,
 * the recent-chats popup and the tab bar. First logins get the invitation-code dialog.
 */
public class Login extends BaseActivity implements View.OnClickListener, ResultCallback {

	/**
	 * An explicit component, so the binding always reaches HuaLiaoService inside this package.
	 */
	static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	/**
	 * Both handlers are made with this activity's thread; loginHandler gets codes such as 9 and
	 * 10, and delayHandler gets 0 for the match timeout and 2 on restart.
	 */
	final Handler loginHandler = new LoginHandler(this);
	final Handler delayHandler = new LoginHandler2(this);
	HuaLiaoApplication application;
	SharedPreferences preferences;
	ChatService remoteSession;
	AsyncTask loginTask;
	ReplayDrawThread remoteSessionHolder;
	BroadcastReceiver logoutReceiver;
	private final BroadcastReceiver messageReceiver = new LoginBroadcastReceiver(this);
	private final ServiceConnection connection = new LoginServiceConnection(this);
	private boolean serviceBound;
	private boolean receiverRegistered;

	Dialog registerDialog, errorDialog, extraDialog;
	ProgressDialog progressDialog;
	TextView messageCountText, announcementText;
	Button msmButton;
	View loginEnter, loadingWindowContent, announcementImage;
	DrawView loadingView;
	int[] loadingColors;
	Animation mainWindowOutAnimation;
	PopupWindow contactPopup;
	ContactListAdapter contactAdapter;
	SendFileInfo chatSession;
	Intent intent, pendingIntent;
	String vsJid;

	/**
	 * All start false; connectionReady gates the partner match and the login retry,
	 * loginEventPending is true while the invitation-code dialog is open, and enteringRoom follows
	 * controlEvent.
	 */
	boolean firstLoginSuccess, firstRun, connecting, connectionReady, loginEventPending, enteringRoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (HuaLiaoApplication) getApplication();
		// Without an account the set-up wizard comes first; it starts Login again when done.
		if (!application.isConfigured()) {
			startActivity(new Intent(this, Account.class));
			finish();
			return;
		}
		setContentView(R.layout.login);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A first login on this device (login_flag unset) waits behind a progress dialog and then
		// offers the invitation-code dialog; later starts replay the loading drawing.
		connecting = !preferences.getBoolean("login_flag", false);
		// A missing withtabs extra counts as false, so a plain launch keeps the loading window
		// visible.
		firstRun = !getIntent().getBooleanExtra("withtabs", false);
		messageCountText = (TextView) findViewById(R.id.msg_num);
		announcementText = (TextView) findViewById(R.id.announcement_text);
		announcementImage = findViewById(R.id.announcement_image);
		loginEnter = findViewById(R.id.login_enter);
		loginEnter.setOnClickListener(this);
		findViewById(R.id.note_entry).setOnClickListener(this);
		findViewById(R.id.hall_forum).setOnClickListener(this);
		findViewById(R.id.native_entry).setOnClickListener(this);
		loadingWindowContent = findViewById(R.id.loading_window);
		// When the hall has already been shown, the loading window is hidden at once.
		if (!firstRun)
			loadingWindowContent.setVisibility(View.GONE);
		mainWindowOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_main_anim);
		mainWindowOutAnimation.setAnimationListener(new LoginAnimationListener(this));
		msmButton = (Button) findViewById(R.id.msm);
		msmButton.setOnClickListener(this);

		LinearLayout popupView = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_pop, null);
		Display display = getWindowManager().getDefaultDisplay();
		// The popup is a fifth of the display wide and 100 pixels shorter than it; a 480 by 800
		// display gives 96 by 700.
		contactPopup = new PopupWindow(popupView, display.getWidth() / 5, display.getHeight() - 100, true);
		// An empty background drawable lets outside touches dismiss the popup, together with
		// setOutsideTouchable.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactPopup.setOnDismissListener(new LoginPopupDismissListener(this));
		contactAdapter = new ContactListAdapter(this);
		ListView list = (ListView) popupView.findViewById(R.id.talkpersonlist);
		list.setAdapter(contactAdapter);
		list.setOnItemClickListener(new LoginContactItemClickListener(this));
		list.setOnItemLongClickListener(new ChatCloseDialogLongClickListener(this));
		((ImageView) popupView.findViewById(R.id.showdialogImg)).setOnClickListener(new LoginPopupCloseClickListener(this));

		AppUtils.setupTabBar(this, R.id.gametab);
		ExitApplication.getInstance().addActivity(this);
		BusiFlowProvider.getInstance().addListener(this);
		// Starts the loading and connecting steps once the views they touch exist.
		new LoginThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// vibrateEnabled true shows the plain icon and false the unread icon; opening the popup
		// sets it back to true.
		msmButton.setBackgroundResource(AppUtils.vibrateEnabled ? R.drawable.icon_no_sms : R.drawable.icon_have_noread_sms);
		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		filter.addAction("com.lanberix.hualiao.busiFlowProvider.anno");
		filter.addAction("HuaLiaoConnectionReconnect");
		filter.addAction("chang.have.comment.message");
		filter.addAction("chang.have.forum.reply");
		// Registered on every resume and removed in onPause, so broadcasts reach the hall only
		// while it is in front.
		registerReceiver(messageReceiver, filter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from a game: the enter state is reset once, however many returns queue up.
		delayHandler.sendEmptyMessage(2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(messageReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nothing was set up when onCreate handed over to the wizard.
		if (preferences == null)
			return;
		BusiFlowProvider.getInstance().removeListener(this);
		// Flags the holder's thread to stop, since the activity that owns it is going away.
		if (remoteSessionHolder != null)
			remoteSessionHolder.cancelled = true;
		// receiverRegistered is only set by finishConnectionSetup, so a receiver that was never
		// registered is not removed.
		if (receiverRegistered)
			unregisterReceiver(logoutReceiver);
		if (serviceBound)
			unbindService(connection);
		ExitApplication.getInstance().removeActivity(this);
	}

	public void onClick(View v) {
		// The enter view and msmButton are compared by reference; the others by id.
		if (v == loginEnter) {
			requestPartner();
		} else if (v.getId() == R.id.note_entry) {
			requestNoteCount();
		} else if (v.getId() == R.id.hall_forum) {
			startActivity(new Intent(this, ForumMainActivity.class));
		} else if (v.getId() == R.id.native_entry) {
			// The doodle board: notes drawn and kept on this device only.
			startActivity(new Intent(this, NoteWriteActivity.class).putExtra("isnative", true));
		} else if (v == msmButton) {
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			// Toggles the popup; msmButton is hidden while the popup shows.
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(msmButton, Gravity.RIGHT | Gravity.TOP, 0, 0);
				msmButton.setVisibility(View.INVISIBLE);
			} else {
				dismissContactPopup();
			}
		}
	}

	/** Asks the server for a drawing partner; delayHandler 0 ends the wait with no_person. */
	private void requestPartner() {
		// Before the connection is ready, or without a session, a tap does nothing.
		if (!connectionReady || remoteSession == null)
			return;
		try {
			// enteringRoom is cleared first, so a result from an earlier match does not count for
			// this request.
			controlEvent(0);
			showProgressDialog(getString(R.string.matching), true);
			remoteSession.getSession().sendGenderRequest(0);
			// Thirty seconds (30000 ms) later, what=0 on delayHandler ends a wait that is still
			// open.
			delayHandler.sendEmptyMessageDelayed(0, 30000L);
		} catch (RemoteException | NullPointerException e) {
			dismissProgressDialog();
			showToast(R.string.service_unavailable);
		}
	}

	/** The hall's note entry: asks how many notes wait to be picked up (1008/1); the answer opens the note hub. */
	private void requestNoteCount() {
		try {
			// Without a session or a bound service the tap is ignored silently.
			if (remoteSession != null && remoteSession.getSession() != null)
				remoteSession.getSession().sendNoteListRequest();
		} catch (RemoteException e) {
			showToast(R.string.service_unavailable);
		}
	}

	/** Answers of the busiflow server: 1010/2 registration, 1002 partner match, 1008/1 note count. */
	public void onResult(ResponseData data) {
		// The registration and match answers touch dialogs and views, so they go through
		// runOnUiThread; the note answer only starts an activity.
		if (data.code == 1010 && data.body.optInt("subtype") == 2) {
			runOnUiThread(new LoginResultRunnable(this, data.body.optInt("resultcode")));
		} else if (data.code == 1008 && data.body.optInt("subtype") == 1) {
			startActivity(new Intent(this, NotePage.class).putExtra("notesum", data.body.optInt("notesum")));
		} else if (data.code == 1002) {
			int code = data.body.optInt("resultcode");
			// Result code 1 is a match: enteringRoom and vsJid are set before the UI runnable
			// runs, so it can read them; any other code goes to LoginFailureRunnable.
			if (code == 1) {
				controlEvent(1);
				vsJid = data.body.optString("vsjid");
				runOnUiThread(new LoginCompleteRunnable(this));
			} else {
				runOnUiThread(new LoginFailureRunnable(this, code));
			}
		}
	}

	/** Marks whether a matched game is being entered (1) or not (0). */
	final void controlEvent(int state) {
		// Any nonzero state counts as entering.
		enteringRoom = state != 0;
	}

	/** Reads the loading drawing (stroke commands joined by '|') on the LoginThread. */
	final void loadCompressedBitmaps() {
		InputStream in = getResources().openRawResource(R.raw.loading_drawing);
		// The \A delimiter makes the scanner return the whole resource as a single token.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		loadingColors = AppUtils.parseIntArray(scanner.next().trim());
		scanner.close();
	}

	/** Puts the loading canvas into the loading window (code 3, before the replay starts). */
	static void initLoginState(Login login) {
		ViewGroup canvas = (ViewGroup) login.findViewById(R.id.loading_canvas);
		// The view is square, as wide and high as the canvas layout's width.
		int size = canvas.getLayoutParams().width;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4);
		login.loadingView = new DrawView(login, size, size, paint, null, false);
		canvas.addView(login.loadingView, new ViewGroup.LayoutParams(size, size));
	}

	/** The receiver that hands the SSL decision on is made before it is registered. */
	static void prepareConnection(Login login) {
		login.logoutReceiver = new SslInterceptReceiver(login);
	}

	final void startConnection() {
		// Goes through bindHuaLiaoService, which drops an earlier binding first.
		bindHuaLiaoService();
	}

	static void finishConnectionSetup(Login login) {
		// Lets onDestroy know logoutReceiver needs unregistering.
		login.receiverRegistered = true;
	}

	final void bindHuaLiaoService() {
		if (serviceBound)
			unbindService(connection);
		// bindService returns false when it cannot bind; serviceBound then stays false and
		// onDestroy does not unbind.
		serviceBound = bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Announces the account online (1000) and asks for its profile (1011). The login task is
	 * dropped, so the next service connection logs in afresh.
	 */
	final void resetSession() {
		loginTask = null;
		loadFriendsAndGroups();
	}

	final void loadFriendsAndGroups() {
		try {
			if (remoteSession != null && remoteSession.getSession() != null) {
				remoteSession.getSession().sendPingRequest();
				// An account with no stored username asks with an empty name.
				remoteSession.getSession().sendUserInfoRequest(preferences.getString("account_username", ""));
			}
		} catch (RemoteException e) {
			Log.e("Login", "session unavailable", e);
		}
	}

	static void onLoginSucceeded(Login login) {
		// Records that a login went through before the progress dialog is closed.
		login.firstLoginSuccess = true;
		login.dismissProgressDialog();
		// Only a start that already had the hall (withtabs true) brings the hall out here.
		if (!login.firstRun)
			login.showVersionWindow();
	}

	/** First login: the progress gives way to the invitation-code dialog. */
	final void showOtherView() {
		// Drops a queued message 9 so it cannot act after the dialog has replaced the progress.
		loginHandler.removeMessages(9);
		dismissProgressDialog();
		showRegisterDialog();
	}

	/** The hall comes out from under the loading window, with its tab bar. */
	final void showVersionWindow() {
		loadingWindowContent.setVisibility(View.GONE);
		// Sets withtabs on the activity's own intent, so a later read of that extra sees the hall
		// as shown.
		getIntent().putExtra("withtabs", true);
		AppUtils.setupTabBar(this, R.id.gametab);
	}

	/** Two seconds after the window starts moving, a login that has not happened yet is retried. */
	static void resumeLogin(Login login) {
		// Sends message 10 only while the connection is still not ready; a finished login ends the
		// retries.
		if (!login.connectionReady)
			login.loginHandler.sendEmptyMessage(10);
	}

	static void handleLoginError(Login login) {
		login.showMessage(R.string.login_failed);
	}

	static void handleRegisterError(Login login) {
		login.showMessage(R.string.register_failed);
	}

	static void showLoginError(Login login, int code) {
		login.showMessage(R.string.match_failed);
	}

	final void showRegisterDialog() {
		// Stays true until openChangeInfo clears it after registration.
		loginEventPending = true;
		registerDialog = new Dialog(this, R.style.theme_dialog_alert);
		View v = LayoutInflater.from(this).inflate(R.layout.register_dialog, null);
		EditText codeEdit = (EditText) v.findViewById(R.id.register_code);
		EditText remarkEdit = (EditText) v.findViewById(R.id.register_remark);
		codeEdit.addTextChangedListener(new PhoneInputWatcher(this, v.findViewById(R.id.register_long_hint),
				v.findViewById(R.id.register_long_action), v.findViewById(R.id.register_short_hint), codeEdit));
		v.findViewById(R.id.register_submit).setOnClickListener(new RegisterCodeClickListener(this, codeEdit, remarkEdit));
		v.findViewById(R.id.register_skip).setOnClickListener(new LoginSubmitClickListener(this));
		v.findViewById(R.id.register_submit2).setOnClickListener(new RegisterCodeSubmitClickListener(this, codeEdit, remarkEdit));
		v.findViewById(R.id.register_skip2).setOnClickListener(new LoginConfirmClickListener(this));
		registerDialog.setContentView(v);
		// Not cancellable, so the dialog closes only through its submit or skip buttons.
		registerDialog.setCancelable(false);
		registerDialog.show();
	}

	/** The notice after registration: ChangeInfoActivity with the user's nickname. */
	final void openChangeInfo() {
		loginEventPending = false;
		String account = preferences.getString("account_username", "");
		// An '@' at index 3 makes the default nickname the first three characters; an account
		// starting with '@' or without one is used whole.
		int at = account.indexOf('@');
		String nickname = preferences.getString("user_nickname", at > 0 ? account.substring(0, at) : account);
		Intent i = new Intent(this, ChangeInfoActivity.class);
		i.putExtra("nickname", nickname);
		startActivity(i);
	}

	final void showProgressDialog(String message, boolean cancelable) {
		// Closing any earlier dialog keeps at most one progress dialog showing at a time.
		dismissProgressDialog();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(new LoginCancelListener2(this));
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Nulled in every case, so a later dismiss finds nothing left to close.
		progressDialog = null;
	}

	final void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** A message with one confirm button, closed by LoginDismissClickListener. */
	final void showMessage(int resId) {
		// Each call builds a new dialog and errorDialog points to the latest one, which
		// hideErrorDialog closes.
		errorDialog = new Dialog(this, R.style.theme_dialog_alert);
		View v = LayoutInflater.from(this).inflate(R.layout.error_sdcard, null);
		((TextView) v.findViewById(R.id.sd_text)).setText(resId);
		v.findViewById(R.id.confirm_button).setOnClickListener(new LoginDismissClickListener(this));
		errorDialog.setContentView(v);
		errorDialog.setCancelable(true);
		errorDialog.show();
	}

	final void hideErrorDialog() {
		if (errorDialog != null && errorDialog.isShowing())
			errorDialog.dismiss();
	}

	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			// Focus is taken back before dismissing, as it was given on showing.
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}
}
