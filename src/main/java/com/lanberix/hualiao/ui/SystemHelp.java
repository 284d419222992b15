/*
 * Activity for the help tab: a list of rows that each open another screen, plus a version check,
 * an exit confirmation and a side popup listing contacts. onClick dispatches every row, dialog
 * button and the message button by view id. onResume registers messageReceiver and binds the chat
 * service through conn, and onPause undoes both and nulls AppService, so service calls only work
 * between resume and pause. A version answer comes back through onResult from BusiFlowProvider,
 * which stores the feature text and URL and posts a runnable to handler. isShowDialog guards
 * against sending a second version request while one is outstanding.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.HistoryCache;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import org.json.JSONException;

/**
 * System  help tab page<br>
 * 系统帮助TAB界面 <br>
 * 文件名：SystemHelp <br>
 * 包名：com.lanberix.hualiao.ui.SystemHelp <br>
 */

public class SystemHelp extends BaseActivity implements View.OnClickListener, ResultCallback {

	private View headView, aboutus,  feedback, recommend, helpSetting, question, exitGame, winTitle,
			helpNewVersion;
	private TextView systemNotification;
	/**
	 * Filled in onCreate from the display width and used there to size headView.
	 */
	private int screenWidth = 0;
	private NotificationManager notificationManager;
	Button msmButton;
	ContactListAdapter adapter;
	SharedPreferences prefences;
	/**
	 * Explicit component intent, shared by bindService in onResume and stopService on exit
	 * confirmation.
	 */
	static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	/**
	 * Holds the exit confirmation dialog; the cancel_button and confirm_button cases in onClick
	 * act on it, and it is assigned when exit_game opens it.
	 */
	private Dialog dialog;
	Dialog noSdcardDialog, dialogV, versionDialog;
	Intent intent;
	Handler handler = new SystemHelpHandler(this);
	SendFileInfo store;
	final Context context = this;
	PopupWindow popup;
	private boolean isServiceBound;
	/**
	 * Passed to bindService in onResume and to unbindService in onPause; isServiceBound tracks
	 * which of the two happened last.
	 */
	private final ServiceConnection conn = new HelpServiceConnection(this);
	ChatService AppService;

	// SD卡错误提示对话框
	static void showSdcardErrorDialog(SystemHelp help, int textRes) {
		help.noSdcardDialog = new Dialog(help, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(help).inflate(R.layout.error_sdcard, null);
		View confirm = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(textRes);
		confirm.setOnClickListener(new HelpDialogDismissClickListener(help));
		help.noSdcardDialog.setContentView(view);
		help.noSdcardDialog.setCancelable(true);
		help.noSdcardDialog.show();
	}

	/**
	 * Each entry of AppUtils.selectedList is a String whose hashCode is used as a notification id,
	 * so every listed notification is cancelled; the list is then cleared so the next call starts
	 * empty.
	 */
	private void cancelNotifications() {
		for (int i = 0; i < AppUtils.selectedList.size(); i++) {
			notificationManager.cancel(((String) AppUtils.selectedList.get(i)).hashCode());
		}
		AppUtils.selectedList.clear();

	}

	/**
	 * popup is created only in onCreate, hence the null check; focus is dropped before dismissing,
	 * matching the msm toggle in onClick.
	 */
	final void dismissPopup() {
		if (null != popup && popup.isShowing()) {
			popup.setFocusable(false);
			popup.dismiss();
		}
	}

	// 新版本提示对话框
	static void showNewVersionDialog(SystemHelp help) {
		if (help.versionDialog == null) {
			help.versionDialog = new Dialog(help, R.style.theme_dialog_alert);
			View view = LayoutInflater.from(help).inflate(R.layout.new_version_dialog, null);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			((TextView) view.findViewById(R.id.new_version_text)).setText(help.newFeatures.replace("\r", ""));
			View confirm = view.findViewById(R.id.confirm_button);
			View cancel = view.findViewById(R.id.cancel_button);
			confirm.setOnClickListener(new HelpDownloadClickListener(help));
			cancel.setOnClickListener(new HelpCancelClickListener(help));
			help.versionDialog.setOnDismissListener(new HelpDialogDismissCallback(help));
			help.versionDialog.setContentView(view);
			help.versionDialog.setCancelable(true);
			help.versionDialog.setCanceledOnTouchOutside(true);
			if (!help.versionDialog.isShowing()) {
				help.versionDialog.show();
			}
		}
	}

	/**
	 * Clears the guard so the help_new_version row can send another version request.
	 */
	static void resetShowDialog(SystemHelp help) {
		help.isShowDialog = false;
	}

	static void clearVersionDialog(SystemHelp help) {
		help.versionDialog = null;
	}

	//检查升级
	public final void checkUpdate(){
		if(null == mTask){ 
			mTask = new HelpLoginTask(SystemHelp.this);
		} 
		if(mTask.getStatus() == AsyncTask.Status.PENDING){
			if(NetworkUtils2.getInstance().isServiceReady(AppService)){
				mTask = mTask.execute(AppService);
			}
		}
	}
	
	//升级结果callback
	@Override
	public final void onResult(ResponseData response) {
		if(1013 == response.code){
			try {
				newFeatures = response.body.getString("newfea");
				downloadUrl = response.body.getString("url");
				handler.post(new HelpUpdateRunnable(this));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	String downloadUrl,newFeatures;
	private AsyncTask mTask = null;
	//停止升级任务
	public final void stopUpdateTask(){
		Log.i("SystemHelp","stopTask-------mTask:"+mTask);
		if(mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED){
			Log.i("SystemHelp","----------start mTask.cancel-----------");
			mTask.cancel(true);
		}
		mTask = null;
	}
	// ========================================================================================================================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us:
			/* 关于我们 */
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.help_setting:
			// 设置
			startActivity(new Intent(this, SystemSettingActivity.class));
			break;

		case R.id.recommend:
			// 推荐给好 友

			Intent intent = new Intent(this, ShareActivity.class);
			// The share screen receives "sms" under the key "sharereason".
			intent.putExtra("sharereason", "sms");
			startActivity(intent);
			break;

		case R.id.feedback:
			// 用 户反馈
			startActivity(new Intent(this, FeedbackActivity.class));
			break;

		case R.id.exit_game:
			// 退出华辽
			final Dialog dialogtwo = new Dialog(this, R.style.theme_dialog_alert);
			dialog = dialogtwo;
			LayoutInflater factorytwo = LayoutInflater.from(this);
			final View exit = factorytwo.inflate(R.layout.exit_game_dialog, null);
			View ok = exit.findViewById(R.id.confirm_button);
			View cancel = exit.findViewById(R.id.cancel_button);
			ok.setOnClickListener(this);
			cancel.setOnClickListener(this);
			dialogtwo.setContentView(exit);
			dialogtwo.setCancelable(true);
			dialog.show();
			break;

		case R.id.system_notification:
			// 系统通知
			startActivity(new Intent(this, MessageList.class));
			break;
		case R.id.help_new_version:

			// 新版本检查
			Log.i("SystemHelp","-------------isShowDialog:"+isShowDialog);
			// isShowDialog blocks repeated version checks until resetShowDialog clears it. The
			// failure paths below clear it immediately; an answer clears it when shown.
			if(!isShowDialog){
				isShowDialog = true;
				
				PackageInfo info;
				try {
					info = getPackageManager().getPackageInfo(
							getPackageName(), 0);
					// The installed versionCode is what the session sends to the server.
					int version = info.versionCode;
					if(NetworkUtils2.getInstance().isServiceReady(AppService)){
						AppService.getSession().sendVersionRequest(version);
					}else{
						Toast.makeText(this, R.string.service_unavailable, Toast.LENGTH_SHORT).show();
						isShowDialog = false;
					}
				} catch (PackageManager.NameNotFoundException e) {
					isShowDialog = false;
					e.printStackTrace();
				} catch (RemoteException e) {
					Toast.makeText(this, R.string.service_unavailable, Toast.LENGTH_SHORT).show();
					isShowDialog = false;
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;	
		//常见问题
		case R.id.question:
			startActivity(new Intent(this, FrequentlyAskedQuestionsActivity.class));
			break;

		case R.id.cancel_button:
			dialog.dismiss();
			break;
		// Exit sequence: close the dialog, flush pending history, cancel the listed notifications
		// and the fixed ids 100 and 200, clear cached bitmaps, stop the service, then finish every
		// activity registered with ExitApplication.
		case R.id.confirm_button:
			dialog.dismiss();
			HistoryCache.getInstance(this).flushPending();
			cancelNotifications();
			BitmapCache.getInstance().cleanCache();
			notificationManager.cancel(100);
			notificationManager.cancel(200);

			stopService(serviceIntent);
			ExitApplication.getInstance().finishAll();
			break;

		// Sets the no-unread icon and AppUtils.vibrateEnabled, which onResume reads to pick the
		// icon, then toggles the popup. The button is hidden while the popup is open.
		case R.id.msm:
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			View parent = msmButton;

			if (!popup.isShowing()) {
				popup.setFocusable(true);
				popup.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0, 0);
				msmButton.setVisibility(View.INVISIBLE);
			} else {
				popup.setFocusable(false);
				popup.dismiss();
			}
			break;

		default:
			break;
		}

	}

	// ========================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.system_help);
			AppUtils.setupTabBar(this,R.id.helptab);
		headView  = this
				.findViewById(R.id.help_content_layout);

		aboutus = this.findViewById(R.id.about_us);
		feedback = this.findViewById(R.id.feedback);
		recommend = this.findViewById(R.id.recommend);
		systemNotification = (TextView) this
				.findViewById(R.id.system_notification);
		helpSetting = this.findViewById(R.id.help_setting);
		winTitle = this.findViewById(R.id.help_window_title);
		exitGame = this.findViewById(R.id.exit_game);
		question = this.findViewById(R.id.question);
		helpNewVersion = this.findViewById(R.id.help_new_version);

		aboutus.setOnClickListener(this);
		feedback.setOnClickListener(this);
		feedback.setOnClickListener(this);
		recommend.setOnClickListener(this);
		systemNotification.setOnClickListener(this);
		helpSetting.setOnClickListener(this);
		exitGame.setOnClickListener(this);
		question.setOnClickListener(this);
		helpNewVersion.setOnClickListener(this);

		msmButton = (Button) this.findViewById(R.id.msm);
		msmButton.setOnClickListener(this);
		final LinearLayout popUpview = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.contact_pop, null);
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		// Popup is one fifth of the display width and 100 pixels shorter than its height; on a
		// 720x1280 display that is 144 by 1180.
		popup = new PopupWindow(popUpview, defaultDisplay.getWidth() / 5,
				defaultDisplay.getHeight() - 100, true);
		// A background together with setOutsideTouchable lets a touch outside the popup dismiss
		// it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		// The contact list inside the popup reports item clicks and long clicks to the listener
		// fields declared further down.
		adapter = new ContactListAdapter(SystemHelp.this);

		ListView selectedTalkPersonlist = (ListView) popUpview
				.findViewById(R.id.talkpersonlist);
		Log.d("SystemHelp", "contactAdapter==" + adapter);

		selectedTalkPersonlist.setAdapter(adapter);
		selectedTalkPersonlist.setOnItemClickListener(itemClickListener);
		selectedTalkPersonlist.setOnItemLongClickListener(longClickListener);
		ImageView showdialog = (ImageView) popUpview
				.findViewById(R.id.showdialogImg);

		showdialog.setOnClickListener(new HelpPopupCloseListener(this));

		popup.setOnDismissListener(new HelpPopupDismissListener(SystemHelp.this));

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		prefences = PreferenceManager.getDefaultSharedPreferences(this);

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		ExitApplication.getInstance().addActivity(this);
			// Content width keeps one twentieth of the screen as margin: 720 pixels gives 720 - 36
			// = 684.
			ViewGroup.LayoutParams contentParam=headView.getLayoutParams();
			contentParam.width=screenWidth-screenWidth/20;
		// Registers for onResult; onDestroy removes the listener before the activity goes away.
		BusiFlowProvider.getInstance().addListener(this);
		
	}

	@Override
	protected void onDestroy() {
		BusiFlowProvider.getInstance().removeListener(this);
		super.onDestroy();
		ExitApplication.getInstance().removeActivity(this);
	}

	BroadcastReceiver messageReceiver = new HelpBroadcastReceiver(this);


	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registerReceiver call in onResume, so each pause removes the receiver
		// that the last resume added.
		unregisterReceiver(this.messageReceiver);
		if (isServiceBound) {
			unbindService(conn);
			isServiceBound = false;
		}
		// Nulled so isServiceReady checks fail while the activity is paused, even if the
		// connection has not yet reported a disconnect.
		AppService = null;
	}

	private  AdapterView.OnItemLongClickListener longClickListener = new HelpItemLongClickListener(this);
	private  AdapterView.OnItemClickListener itemClickListener = new HelpItemClickListener(this);
	boolean isShowDialog = false;
	@Override
	protected void onResume() {
		super.onResume();
		// The default 2 lies outside the 0..1 brightness range, so when no value is saved the
		// window brightness is left unchanged; any saved value up to 1 is applied.
		float nextBright = prefences.getFloat("screen_bright", 2);
		if (nextBright <= 1) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = nextBright;
			getWindow().setAttributes(lp);
		}

		if (!AppUtils.vibrateEnabled)
			msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		else {
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
		// The pending count is appended in parentheses only when positive; for 3 pending messages
		// the label becomes the update_notify text followed by "(3)".
		int localNum = DBAdapter.getInstance(this).countPendingMessages();
		if (localNum > 0)
			systemNotification.setText(getResources().getString(
					R.string.update_notify)
					+ "(" + localNum + ")");
		else
			systemNotification.setText(getResources().getString(
					R.string.update_notify));
		// These actions are handled by HelpBroadcastReceiver while the activity is in the
		// foreground.
		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		filter.addAction("HuaLiaoConnectionReconnect");
		filter.addAction("chang.have.comment.message");
		filter.addAction("chang.have.forum.reply");
		registerReceiver(this.messageReceiver, filter);

		// bindService reports whether binding started; storing that result means onPause unbinds
		// only a connection that was actually made.
		if (!isServiceBound) {
			isServiceBound = bindService(serviceIntent, conn,
					Context.BIND_AUTO_CREATE);
		}
	}

	//皮肤改变
	@Override
	protected void onStart() {
		super.onStart();
		// The saved skin is reapplied to the title view on every start, so a change made in
		// settings shows on return.
		AppUtils.applyWindowSkin(prefences, winTitle,null, null,null);
	}
		@Override
		protected void onStop() {
			super.onStop();
			// The popup is closed whenever the activity stops, so it is never left open when the
			// user comes back.
			dismissPopup();
		}

}
