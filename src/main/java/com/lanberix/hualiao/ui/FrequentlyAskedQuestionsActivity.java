/*
 * Shows a list of frequently asked questions sized to the screen, plus the same contact popup and
 * message button used on other screens. onCreate registers a broadcast receiver for five chat and
 * storage actions and adds the activity to ExitApplication. onDestroy undoes both, and onStop
 * closes the popup. Error messages from the receiver or handler go through showErrorDialog.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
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
import com.lanberix.hualiao.utils.AppUtils;

public class FrequentlyAskedQuestionsActivity extends BaseActivity implements View.OnClickListener {

	private View backButton, titleView;

	ListView questionList;
	private int screenWidth = 0, screenHeight = 0;
	private View contentLayout;
	/**
	 * Created at construction so it is ready to register in onCreate and unregister in onDestroy.
	 */
	BroadcastReceiver messageReceiver = new FaqBroadcastReceiver(this);
	Intent contactIntent;
	Dialog errorDialog;
	SendFileInfo contactDialogHolder;
	ContactListAdapter contactAdapter;
	Button smsButton;
	PopupWindow contactPopup;
	Dialog dialog;
	SharedPreferences prefs;

	Handler handler = new FaqMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.questionlist);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chang.chat.action");
		intentFilter.addAction("chang.system.action");
		intentFilter.addAction("no.sdcard.action");
		intentFilter.addAction("no.sdcard.space.action");
		intentFilter.addAction("write.sdcard.error.action");
		registerReceiver(messageReceiver, intentFilter);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		backButton = findViewById(R.id.question_back_button);
		contentLayout = findViewById(R.id.question_content_layout);
		questionList = (ListView) findViewById(R.id.questionlist);
		titleView = findViewById(R.id.question_window_title);
		backButton.setOnClickListener(this);
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		LinearLayout contactLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.contact_pop, null);
		// Same popup as the forum screen: one fifth of the display width and 100 pixels shorter
		// than the display.
		contactPopup = new PopupWindow(contactLayout, getWindowManager().getDefaultDisplay().getWidth()/5, getWindowManager().getDefaultDisplay().getHeight()-100, true);
		// A background drawable is set so that outside touches can dismiss the popup.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView contactListView = (ListView)contactLayout.findViewById(R.id.talkpersonlist);
		contactListView.setAdapter(contactAdapter);
		contactListView.setOnItemClickListener(itemClickListener);
		contactListView.setOnItemLongClickListener(itemLongClickListener);
		ImageView showdialogImg = (ImageView)contactLayout.findViewById(R.id.showdialogImg);
		showdialogImg.setOnClickListener(new FaqPopupCloseListener(this));
		contactPopup.setOnDismissListener(new FaqPopupDismissListener(this));
		AppUtils.applyWindowSkin(prefs, titleView, null, null, null);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		ExitApplication.getInstance().addActivity(this);
		// Layout sizes use integer division. On an 800 by 480 display the back button gets a left
		// margin of 20, and the list is 760 wide and 480 - 144 = 336 tall.
		RelativeLayout.LayoutParams param_button = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		param_button.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		param_button.leftMargin = screenWidth / 40;
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) questionList.getLayoutParams();
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		param.width = screenWidth - screenWidth / 20;
		param.height = screenHeight - screenHeight * 3 / 10;
		RelativeLayout.LayoutParams param_content_layout = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		param_content_layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// The content layout matches the list width so both line up centered.
		param_content_layout.width = screenWidth - screenWidth / 20;

		questionList.setAdapter(new FaqAdapter(this, this));
		questionList.setOnItemClickListener(new FaqAdapterItemClickListener(this));
	}

	private AdapterView.OnItemLongClickListener itemLongClickListener = new FaqLongClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new FaqItemClickListener(this);

	final void showErrorDialog(int messageId) {
		errorDialog = new Dialog(this, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(this).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(messageId);
		confirmButton.setOnClickListener(new FaqDismissClickListener(this));
		errorDialog.setContentView(view);
		errorDialog.setCancelable(true);
		errorDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.question_back_button:
			onBackPressed();
			break;

		case R.id.msm:
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			// Opening the contact list marks messages as seen; onResume reads this shared flag to
			// pick the button icon.
			AppUtils.vibrateEnabled = true;
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(smsButton, Gravity.TOP|Gravity.RIGHT, 0, 0);
				// The button hides while the popup shows; bringing it back is left to the popup's
				// dismiss listener.
				smsButton.setVisibility(View.INVISIBLE);
			} else {
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			break;

		default:
			break;
		}
	}

	final void dismissContactPopup() {
		// The null and isShowing checks let onStop call this whether or not the popup was opened.
		if (contactPopup != null && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver must be unregistered exactly once, matching the registration in onCreate.
		unregisterReceiver(messageReceiver);
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks the unread or read icon from the shared flag each time the screen returns.
		if (!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the popup when the screen is no longer visible.
		dismissContactPopup();
	}
}
