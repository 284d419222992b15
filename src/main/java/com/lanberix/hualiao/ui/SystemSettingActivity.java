/*
 * Settings screen backed by default SharedPreferences: four ToggleSwitchView switches, a
 * brightness SeekBar, three skin buttons, and two buttons that size and delete cache folders under
 * BitmapCache's SD path. It also hosts a contact popup opened from the SMS button, whose icon
 * follows AppUtils.vibrateEnabled. Each onResume registers a broadcast receiver and binds the
 * service named in serviceIntent, and onPause undoes both, so they exist only while the screen is
 * in the foreground. The static showErrorDialog and clearCache take the activity as argument and
 * work through its package-private dialog fields.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;

import java.io.File;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Assigned in onCreate; every preference read and write below goes through it, so nothing may
     * use it earlier.
     */
    SharedPreferences sp;
	private View contentLayout,backButton, titleView;
    /**
     * Window attributes captured in onCreate; later in onCreate a local lp of a different type
     * shadows this field for the layout edits.
     */
    WindowManager.LayoutParams lp ;
	private LinearLayout guideButton; 
	private LinearLayout soundEffectcButton;
	private LinearLayout notificationReminderButton;
	private LinearLayout toggleFullScreenButton;
	private ToggleSwitchView toggleButton1;
	private ToggleSwitchView toggleButton2;
	private ToggleSwitchView toggleButton3;
	private ToggleSwitchView toggleButton4;
	ChatService chatService;
	private SeekBar mBrigntseek;
    private Dialog cacheDialog;
    private int width;
    private View red, blue, green;
    private Button clearCameraCache, clearNoteCache;
    float screenBrightness = 0.0F;
    
    /**
     * Returns a rounded-down size label for a folder under the SD path, creating the folder first
     * if absent. Units step by 1024: 1536 bytes gives "1KB", 5,242,880 gives "5MB". Without an SD
     * path, or if sizing throws, the label stays "0B".
     */
    private String getCacheSize(String dirName){
    	String size = "0B";
    	String pathName = BitmapCache.getInstance().getSdPath();
    	if(pathName == null){
    		return size;
    	}
        File mFolder = new File( pathName + dirName);
        if(!mFolder.exists()){
            mFolder.mkdir();
        }
        try {
        	long dirSize = getDirSize(mFolder);
        	if(dirSize < 0){
        		size = "0B";
        	} else if(dirSize < 1024){
        		size = dirSize + "B";
        	} else if(dirSize < 1024 * 1024){
        		size = dirSize / 1024 + "KB";
        	} else if(dirSize < 1024 * 1024 * 1024){
        		size = dirSize / (1024 * 1024) + "MB";
        	} else{
        		size = dirSize / (1024 * 1024 * 1024) + "G";
        	}
        } catch (Exception e) {
            e.printStackTrace();   
        }
        return size;
    }
    
    /**
     * Does nothing before showClearDialog has run or once the dialog is already closed.
     */
    final void dismissCacheDialog(){
        if (cacheDialog != null)
        {
            if (cacheDialog.isShowing())
            {
            	cacheDialog.dismiss();
            }
        }
    }
    
    /**
     * Builds a new dialog on each call, replacing cacheDialog. Style 1 targets /hualiao/screen/
     * with SettingsScreenshotClickListener; any other value targets /hualiao/note/ with
     * SettingsNoteClickListener. The folder size is computed synchronously, so a large folder
     * delays the dialog.
     */
    private void showClearDialog(int style){
    	cacheDialog = new Dialog(this, R.style.theme_dialog_alert);
		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.clear_cache_dialog, null);
		TextView text1 = (TextView) dialogLayout.findViewById(R.id.clear1);
		TextView text2 = (TextView) dialogLayout.findViewById(R.id.clear2);
		TextView text3 = (TextView) dialogLayout.findViewById(R.id.clear3);
		View clearCancel = dialogLayout.findViewById(R.id.clear_cancel);
		View clearOk = dialogLayout.findViewById(R.id.clear_confirm);
		if(style == 1){
			text1.setText(R.string.clear_camera_str);
			text3.setText(R.string.clear_toast2);
			text2.setText(getString(R.string.clear_capture, getCacheSize("/hualiao/screen/")));
			clearOk.setOnClickListener(new SettingsScreenshotClickListener(this));
		} else {
			text1.setText(R.string.clear_note_str);
			text3.setText(R.string.clear_toast1);
			text2.setText(getString(R.string.clear_capture, getCacheSize("/hualiao/note/")));
			clearOk.setOnClickListener(new SettingsNoteClickListener(this));
		}
		clearCancel.setOnClickListener(new SettingsClickListener(this));
		cacheDialog.setContentView(dialogLayout);
		cacheDialog.setCanceledOnTouchOutside(true);
		cacheDialog.setCancelable(true);
		cacheDialog.show();
    }
    
    /**
     * Shows the error_sdcard layout with message resource textId; each call replaces errorDialog
     * with a new dialog without dismissing an earlier one.
     */
    static void showErrorDialog(SystemSettingActivity activity, int textId){
    	activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmButton = dialogLayout.findViewById(R.id.confirm_button);
		((TextView) dialogLayout.findViewById(R.id.sd_text)).setText(textId);
		confirmButton.setOnClickListener(new SettingsCancelClickListener(activity));
		activity.errorDialog.setContentView(dialogLayout);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
    }
    
    /**
     * Shows a non-cancelable progress dialog, deletes the folder, toasts the outcome, then closes
     * the progress and clear-cache dialogs. Every step runs on the calling thread, so the progress
     * dialog is dismissed in the same call that shows it. Without an SD path nothing is deleted or
     * toasted, but both dialogs still close.
     */
    static void clearCache(SystemSettingActivity activity, String dirName){
    	activity.progressDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View progressLayout = LinearLayout.inflate(activity, R.layout.window_layout, null);
		((TextView) progressLayout.findViewById(R.id.progress_message)).setText(R.string.clearing);
		activity.progressDialog.setContentView(progressLayout);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		String pathName = BitmapCache.getInstance().getSdPath();
		if(pathName != null){
			// Success reflects only whether the top folder itself was removed, which needs every
			// entry under it to be gone first.
			if(activity.deleteRecursive(new File(pathName + dirName))){
				AppUtils.showToast((Context) activity, R.string.clear_success);
			} else {
				AppUtils.showToast((Context) activity, R.string.clear_failed);
			}
		}
		if(activity.progressDialog != null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		activity.dismissCacheDialog();
    }
    
    /**
     * Depth-first delete: children go before their directory because File.delete fails on a
     * non-empty directory. Child results are ignored; the return value is that of the final
     * delete, and false for null.
     */
    private boolean deleteRecursive(File file){
    	if (file == null) {  
    		return false;
    	}
    	
    	boolean result = false;
    	if(file.isDirectory()){
        	File[] files = file.listFiles();
	        if (files != null && files.length > 0) {
	        	for(int i = 0; i < files.length; ++i){
	        		deleteRecursive(files[i]);
	        	}
	        }
	        result = file.delete();  
		} else {
			result = file.delete();
		}
    	return result;
    }
    
    /**
     * Sums file lengths recursively, counting files only. listFiles returns null for a path that
     * is not a readable directory, which makes the loop throw; getCacheSize catches that and
     * reports "0B".
     */
    private long getDirSize(File dir) { 
        long dirSize = 0; 
        File[] files = dir.listFiles(); 
        for (int i = 0; i < files.length; ++i) { 
            if (files[i].isDirectory()) { 
                dirSize += getDirSize(files[i]);
            } else { 
                dirSize += files[i].length(); 
            } 
        } 
        return dirSize; 
    } 
    
    /**
     * True while any of the five stored values is still 0 or missing; false only once all five are
     * non-zero.
     */
    private boolean shouldShowGuide(){
    	int loginActivity = sp.getInt("login_activity", 0);
    	int drawPadActivity = sp.getInt("drawpad_activity", 0);
    	int friendListActivity = sp.getInt("friend_list_activity", 0);
    	int customAvatarActivity = sp.getInt("custom_avatar_activity", 0);
    	int accountSettingActivity = sp.getInt("account_setting_activity", 0);
    	if(loginActivity == 0 || drawPadActivity == 0 || friendListActivity == 0 || customAvatarActivity == 0
    			|| accountSettingActivity == 0){
    		return true;
    	}
    	return false;
    }
    
	Handler handler = new SettingsMessageHandler(this);
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        contentLayout = findViewById(R.id.system_setting_content_layout);
        backButton = findViewById(R.id.system_setting_back_button);
        guideButton = (LinearLayout)findViewById(R.id.guide_slipButton);
        soundEffectcButton = (LinearLayout)findViewById(R.id.sound_slipButton);
        notificationReminderButton = (LinearLayout)findViewById(R.id.notification_slipButton);
        toggleFullScreenButton = (LinearLayout)findViewById(R.id.fullscreen_slipButton);
        red = findViewById(R.id.red_skin);
        red.setOnClickListener(this);
        blue = findViewById(R.id.blue_skin);
        blue.setOnClickListener(this);
        green = findViewById(R.id.green_skin);
        green.setOnClickListener(this);
        titleView = findViewById(R.id.system_setting_title);
        
        // Each switch is built in code, given its own listener and placed in its row; checked
        // states are restored from preferences only at the end of onCreate.
        toggleButton1 = new ToggleSwitchView(this);
        toggleButton1.setOnToggleListener(new SettingsGuideToggleListener(this));
        guideButton.addView(toggleButton1);
        toggleButton2 = new ToggleSwitchView(this);
        toggleButton2.setOnToggleListener(new SettingsSoundToggleListener(this));
        soundEffectcButton.addView(toggleButton2);
        toggleButton3 = new ToggleSwitchView(this);
        toggleButton3.setOnToggleListener(new SettingsNotificationToggleListener(this));
        notificationReminderButton.addView(toggleButton3);
        toggleButton4 = new ToggleSwitchView(this);
        toggleButton4.setOnToggleListener(new SettingsFullscreenToggleListener(this));
        toggleFullScreenButton.addView(toggleButton4);
        backButton.setOnClickListener(this);
        clearCameraCache = (Button) findViewById(R.id.clear_camera_cache);
        clearCameraCache.setOnClickListener(this);
        clearNoteCache = (Button) findViewById(R.id.clear_note_cache);
        clearNoteCache.setOnClickListener(this);
		msmButton = (Button)findViewById(R.id.msm);
		msmButton.setOnClickListener(this);
		
		LinearLayout contactLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.contact_pop, null);
		// A fifth of the screen wide and 100 px shorter than it, focusable: on a 720x1280 display
		// that is 144 by 1180.
		contactPopup = new PopupWindow(contactLayout, getWindowManager().getDefaultDisplay().getWidth() / 5, getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// PopupWindow only closes on outside touches when it has a background, so an empty
		// BitmapDrawable is set with setOutsideTouchable.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		
		contactAdapter = new ContactListAdapter(this);
		ListView listContacts = (ListView)contactLayout.findViewById(R.id.talkpersonlist);
		Log.d("SystemSettingActivity", "contactAdapter==" + contactAdapter);
		listContacts.setAdapter(contactAdapter);
		// Both listeners are field initializers declared below; they run at construction, before
		// onCreate, so they are non-null here.
		listContacts.setOnItemClickListener(contactClickListener);
		listContacts.setOnItemLongClickListener(contactLongClickListener);
		 
		ImageView closePopup = (ImageView)contactLayout.findViewById(R.id.showdialogImg);
		closePopup.setOnClickListener(new SettingsPopupCloseListener(this));
		contactPopup.setOnDismissListener(new SettingsPopupDismissListener(this));
	    
        lp = getWindow().getAttributes();
        mBrigntseek = (SeekBar) findViewById(R.id.brightseek);
        // Brightness is kept as a fraction 0..1: 0.35 sets progress 35, the default 2 sets 50, and
        // any other value above 1 leaves the bar where it was.
        float brightness = sp.getFloat("screen_bright", 2);
        if (brightness <= 1) {
			mBrigntseek.setProgress((int) (brightness * 100));
        } else if (brightness == 2) {
			mBrigntseek.setProgress(50);
		}
		mBrigntseek.setOnSeekBarChangeListener(new SettingsBrightnessListener(this));

		ExitApplication.getInstance().addActivity(this);
		WindowManager wm = getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		// Resizes the content to width - width/20 (684 of 720) and centers it, then pins the back
		// button left with a width/40 margin (18 px at 720).
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.width = width - width / 20;
		lp = (RelativeLayout.LayoutParams)backButton.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp.leftMargin = width / 40;
		
		// The same computed value is also written to novice_guide_flag, so opening this screen
		// overwrites that flag from the five stored values.
		toggleButton1.setChecked(shouldShowGuide());
		sp.edit().putBoolean("novice_guide_flag", shouldShowGuide()).commit();
        
        boolean soundEffect = sp.getBoolean("sount_effects", true);
        toggleButton2.setChecked(soundEffect);
        boolean reminder = sp.getBoolean("notification_remind", true);
        toggleButton3.setChecked(reminder);
        boolean fullScreen = sp.getBoolean("if_fullscreen", true);
        toggleButton4.setChecked(fullScreen);
        AppUtils.applyWindowSkin(sp, titleView, null, null, null);
    }
    
    /**
     * Releases the bitmaps held by all four switches and drops this activity from the
     * ExitApplication registry it joined in onCreate.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        toggleButton1.recycleBitmaps();
        toggleButton2.recycleBitmaps();
        toggleButton3.recycleBitmaps();
        toggleButton4.recycleBitmaps();
        ExitApplication.getInstance().removeActivity(this);
    }
    
    /**
     * Unregisters the receiver that every onResume registers, and unbinds only after a successful
     * bind, resetting serviceBound so the next onResume binds again; chatService is cleared either
     * way.
     */
    protected void onPause()
    {
        super.onPause();
        unregisterReceiver(receiver);
		if (serviceBound)
		{
			unbindService(serviceConnection);
			serviceBound = false;
		}
		chatService = null;
    }
    
    protected void onResume()
    {
        super.onResume();
		
		// False is the unread state: the handlers that show the unread icon clear it and the SMS
		// button click sets it, so this restores the matching icon.
		if (false == AppUtils.vibrateEnabled)
		{
			msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		}
		else
		{
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
		
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("chang.chat.action");
		intentfilter.addAction("chang.system.action");
		intentfilter.addAction("no.sdcard.action");
		intentfilter.addAction("no.sdcard.space.action");
		intentfilter.addAction("write.sdcard.error.action");
		registerReceiver(receiver, intentfilter);
		
		// bindService returns false when binding fails, leaving serviceBound false so onPause
		// skips unbinding.
		if (!serviceBound )
		{
			serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
    }
    
    protected void onStart()
    {
        super.onStart();
    }
    
    protected void onStop()
    {
        super.onStop();
        dismissContactPopup();
    }
	
	/**
	 * Removes focus before dismissing, matching onClick, which makes the popup focusable only
	 * while showing it; does nothing if it is absent or hidden.
	 */
	final void dismissContactPopup()
	{
		if (null != contactPopup)
		{
			if(contactPopup.isShowing())
			{
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
		}
	}

    /**
     * Shared by every instance; its component is set once in the static block below.
     */
    private static final Intent serviceIntent = new Intent();

    static {
        serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
    }

	private final ServiceConnection serviceConnection = new SettingsServiceConnection(this);
	/**
	 * True only between a successful bindService in onResume and the unbind in onPause.
	 */
	private boolean serviceBound;
	BroadcastReceiver receiver = new SettingsBroadcastReceiver(this);
	
	SendFileInfo selectedFriend;
	PopupWindow contactPopup;
	
	ContactListAdapter contactAdapter;
	Dialog errorDialog;
	Dialog progressDialog;
	Button msmButton;
	Dialog loadingDialog;
	Intent chatIntent;
	
	private AdapterView.OnItemLongClickListener contactLongClickListener = new SettingsItemLongClickListener(this);
	
	private AdapterView.OnItemClickListener contactClickListener = new SettingsItemClickListener(this);
	
	public void onClick(View v) 
	{
		switch(v.getId()){
		case R.id.system_setting_back_button:
			onBackPressed();
			break;
		case R.id.red_skin:
			// skin_flag 0, 1 and 2 select red, blue and green; the title is restyled right after
			// each commit.
			sp.edit().putInt("skin_flag", 0).commit();
			AppUtils.applyWindowSkin(sp, titleView, null, null, null);
			break;
		case R.id.blue_skin:
			sp.edit().putInt("skin_flag", 1).commit();
			AppUtils.applyWindowSkin(sp, titleView, null, null, null);
			break;
		case R.id.green_skin:
			sp.edit().putInt("skin_flag", 2).commit();
			AppUtils.applyWindowSkin(sp, titleView, null, null, null);
			break;
		case R.id.clear_camera_cache:
			showClearDialog(1);
			break;
		case R.id.clear_note_cache:
			showClearDialog(2);
			break;
		case R.id.msm:
			// Opening the contact list resets the icon to no-messages and sets vibrateEnabled,
			// which onResume reads as the read state.
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);
			
			if(AppUtils.vibrateEnabled == false)
			{
				AppUtils.vibrateEnabled = true;
			}
			else
			{
				AppUtils.vibrateEnabled = true;
			}
			
			// The popup toggles: shown at the window's top right with the button hidden, or
			// dismissed without focus if already showing.
			if(!contactPopup.isShowing())
			{
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(msmButton, Gravity.RIGHT | Gravity.TOP, 0, 0);
				msmButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			break;
		}
	}
}
