/*
 * Runs an about screen: it lays out a centered content panel, sends five buttons to numbered play
 * calls on a SoundPlayer, and toggles a popup that lists contacts. A broadcast receiver for five
 * actions stays registered from onCreate to onDestroy, and the chat service component is bound
 * only between onStart and onStop. The static AppUtils.vibrateEnabled flag links the message
 * button's click handler to onResume, which picks the button icon from it. Helper listener,
 * handler and receiver objects are built with a reference to this activity, and
 * showSdcardErrorDialog writes the activity's alertDialog field.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.SoundPlayer;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	private SoundPlayer sdcardWatcher;

	
	private View contentLayout;
	private View backButton;
	private View titleView;
	private View yangButton;
	private View zhouButton;
	private View zhuButton;
	private View liuButton;
	private View xiongButton;
	
	/**
	 * Filled in onCreate from the display width and used only there to size the layout.
	 */
	private int screenWidth = 0;
	
	Dialog alertDialog;
	Dialog confirmDialog;
	Intent chatIntent;
	SendFileInfo sessionManager;
	/**
	 * An explicit component intent, built once in the static block and shared by every instance,
	 * so binding targets that exact service class.
	 */
	private static final Intent serviceIntent;
	static{
    	serviceIntent=new Intent();
    	serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao","com.lanberix.hualiao.HuaLiaoService"));
    }
	ChatService chatService;
	/**
	 * True only after bindService reported success; it keeps onStart from binding twice and onStop
	 * from unbinding a connection that was never made.
	 */
	private boolean bound;
	private final ServiceConnection serviceConnection=new AboutServiceConnection(this);
	
	SharedPreferences preferences;
	
	Button smsButton;
	PopupWindow contactPopup;
	ContactListAdapter contactAdapter;
	Handler handler=new AboutHandler(this);
	BroadcastReceiver receiver=new AboutReceiver(this);
	
	private AdapterView.OnItemLongClickListener itemLongClickListener=new AboutLongClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener=new AboutItemClickListener(this);
	
	/**
	 * Does nothing when the popup was never created or is already hidden; focus is cleared before
	 * dismissing, as in the toggle branch of onClick.
	 */
	final void dismissPopup(){
		if(contactPopup!=null&&contactPopup.isShowing()){
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	// Shows a dialog with the given SD card error message.
	static void showSdcardErrorDialog(AboutActivity activity, int messageId){
		activity.alertDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmButton = dialogView.findViewById(R.id.confirm_button);
		((TextView) dialogView.findViewById(R.id.sd_text)).setText(messageId);
		confirmButton.setOnClickListener(new AboutDismissClickListener(activity));
		activity.alertDialog.setContentView(dialogView);
		activity.alertDialog.setCancelable(true);
		activity.alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.about_us_back_button:
			this.onBackPressed();
			break;
		// Marks the messages as seen by setting the shared flag and the no-message icon; onResume
		// reads the same flag when the screen returns.
		case R.id.msm:
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			final Button s = smsButton;
			// Toggles the popup: when hidden it becomes focusable so its list gets key and touch
			// input, is shown at the top right, and the button that opened it is hidden.
			if(!contactPopup.isShowing()){
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(s, Gravity.RIGHT | Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
	    	}else{
	    		contactPopup.setFocusable(false);
	    		contactPopup.dismiss();
	    	}
			break;
		case R.id.yang:
			sdcardWatcher.play(1);
			break;
		case R.id.zhou:
			sdcardWatcher.play(2);
			break;
		case R.id.zhu:
			sdcardWatcher.play(3);
			break;
		case R.id.liu:
			sdcardWatcher.play(4);
			break;
		case R.id.xiong:
			sdcardWatcher.play(5);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_us);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		ExitApplication.getInstance().addActivity(this);
		
		// Registered here and unregistered in onDestroy, so broadcasts arrive for the activity's
		// whole life, even while it is stopped.
		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		registerReceiver(receiver, filter);
		contentLayout = this.findViewById(R.id.about_content_layout);
		backButton = this.findViewById(R.id.about_us_back_button);
		titleView = this.findViewById(R.id.about_us_title);
		yangButton = this.findViewById(R.id.yang);
		zhouButton = this.findViewById(R.id.zhou);
		zhuButton = this.findViewById(R.id.zhu);
		liuButton = this.findViewById(R.id.liu);
		xiongButton = this.findViewById(R.id.xiong);
		backButton.setOnClickListener(this);
		yangButton.setOnClickListener(this);
		zhouButton.setOnClickListener(this);
		zhuButton.setOnClickListener(this);
		liuButton.setOnClickListener(this);
		xiongButton.setOnClickListener(this);
		
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		LayoutInflater inflater = getLayoutInflater();
    	LinearLayout contactPopLayout = (LinearLayout) inflater.inflate(R.layout.contact_pop, null);
    	// The popup is one fifth of the display wide and 100 px shorter than the display; on a
    	// 720x1280 display that is 144x1180.
    	contactPopup = new PopupWindow(contactPopLayout, getWindowManager().getDefaultDisplay().getWidth()/5, getWindowManager().getDefaultDisplay().getHeight()-100, true);
		// Outside-touch dismissal of a PopupWindow relies on a background drawable on many Android
		// versions, so an empty one is set.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView personList = (ListView) contactPopLayout.findViewById(R.id.talkpersonlist);
		Log.d("AboutActivity","contactAdapter=="+contactAdapter);
		personList.setAdapter(contactAdapter);
		personList.setOnItemClickListener(itemClickListener);
		personList.setOnItemLongClickListener(itemLongClickListener);
		ImageView dismissImage = (ImageView) contactPopLayout.findViewById(R.id.showdialogImg);
		dismissImage.setOnClickListener(new AboutDialogDismissListener(this));
		contactPopup.setOnDismissListener(new AboutDismissListener(this));
		AppUtils.applyWindowSkin(preferences, titleView, null, null, null);
		// Released in onDestroy; created after the skin is applied and before layout sizing.
		sdcardWatcher = new SoundPlayer(this, 3);
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		// -1 is RelativeLayout.TRUE, so the rule centers the panel horizontally.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		// Leaves one twentieth of the width as margin; 720 px gives 720 - 36 = 684.
		params.width = screenWidth - screenWidth / 20;
		params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		// One fortieth of the width; 720 px gives an 18 px left margin.
		params.leftMargin = screenWidth/40;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resources are released in the reverse order of their setup in onCreate.
		sdcardWatcher.release();
		unregisterReceiver(receiver);
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// False means unseen messages, shown by the unread icon; true shows the plain icon.
		if(!AppUtils.vibrateEnabled){
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		}else{
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// If bindService fails, bound stays false and the next onStart tries again.
		if(!bound){
			bound=bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The popup is closed before unbinding, so it is not left showing over a stopped activity.
		dismissPopup();
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
		// Drops the service reference whether or not a binding existed, so no stale proxy is used
		// after stopping.
		chatService = null;
	}

}
