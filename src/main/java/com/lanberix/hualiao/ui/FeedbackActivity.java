/*
 * Runs a feedback screen that sends typed text through the chat service session, opens two
 * external pages and a forum screen, and shows a popup list of recent contacts. The chat service
 * is bound in onResume and unbound in onPause, so `service` can be used only while the activity is
 * in the foreground. The broadcast receiver listens between onStart and onStop, and onStop also
 * closes the popup. The connection, handler, receiver and list-listener helpers are each built
 * with this activity.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

public class FeedbackActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Opens the contacts popup. onResume picks its background from AppUtils.vibrateEnabled, and a
	 * click sets the no-unread icon.
	 */
	Button smsButton;
	private View tencentButton;
	private View confirmButton;
	private View cancelButton;
	private View weiboButton;
	private View backButton;
	private EditText feedbackEdit;
	private View titleView;
	private View contentLayout;
	
	PopupWindow contactPopup;
	
	/**
	 * Holds the display width read in onCreate. The content width and the back button margin are
	 * derived from it.
	 */
	private int screenWidth = 0;
	private TextView forumLink;

	Context context = this;
	/**
	 * Checked with NetworkUtils2.isServiceReady, plus a non-null session, before any send. A
	 * service that is not ready leads to the service_unavailable toast instead of a send.
	 */
	ChatService service;
	Dialog errorDialog;
	Dialog deleteDialog;
	
	/**
	 * The same final instance is bound in onResume and unbound in onPause, so the two calls always
	 * refer to the same connection.
	 */
	private final ServiceConnection serviceConnection = new FeedbackServiceConnection(this);
	
	Handler handler = new FeedbackHandler(this);
	
	Intent pendingIntent;
	
	/**
	 * Registered in onStart for five actions and unregistered in onStop, so it only receives
	 * broadcasts while the activity is started.
	 */
	BroadcastReceiver receiver = new FeedbackReceiver(this);
	
	private void showToast(int textId) {
		Toast.makeText(this, textId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Called from the popup's close image and from onStop. Focus is cleared before the popup is
	 * dismissed, matching the dismiss path in onClick.
	 */
	final void dismissContactPopup() {
		if (null != contactPopup && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	/**
	 * Each call inflates a new dialog and overwrites the errorDialog reference. The text comes
	 * from textId, and the confirm button closes the dialog through DismissClickListener.
	 */
	void showErrorDialog(int textId) {
		errorDialog = new Dialog(this, R.style.theme_dialog_alert);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.error_sdcard, null);
		View confirm = dialogView.findViewById(R.id.confirm_button);
		((TextView) dialogView.findViewById(R.id.sd_text)).setText(textId);
		confirm.setOnClickListener(new DismissClickListener(this));
		errorDialog.setContentView(dialogView);
		errorDialog.setCancelable(true);
		errorDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_confirm_button:
			// Trimming turns whitespace-only input into an empty string. That string passes the
			// allowed-text check and is then skipped by the emptiness test below.
			String feedback = feedbackEdit.getText().toString().trim();
			
			// The text is sent only when AppUtils.isAllowedText returns true for it. Otherwise a toast
			// is shown and the return keeps the typed text in the field.
			if (!AppUtils.isAllowedText(feedback)) {
				showToast(R.string.special_character);
				return ;
			}
			
			try {
				// Empty text sends nothing and shows no toast, but the field is still cleared
				// afterwards.
				if(! "".equals(feedback)) {
					if(NetworkUtils2.isServiceReady(service) && service.getSession()!=null) {
						service.getSession().sendTextRequest(feedback);
						showToast(R.string.feedback_success);
					}else {
						showToast(R.string.service_unavailable);
					}
				}
			} catch (RemoteException e) {
				showToast(R.string.service_unavailable);
				e.printStackTrace();
			}
			// Runs after a success, a failed send or empty input alike, so the typed text is
			// cleared even when it was not delivered.
			feedbackEdit.setText("");
			break;
		case R.id.feedback_back_button:
			onBackPressed();
			break;
		case R.id.feedback_cancel_button:
			feedbackEdit.setText("");
			break;
		case R.id.sina:
			Uri uri = Uri.parse("http://weibo.com/example_account");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		case R.id.tencent:
			uri = Uri.parse("http://t.qq.com/example_account");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		case R.id.msm:
			// toggles the recent contacts popup
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			// With the flag set, the next onResume shows the no-unread icon.
			AppUtils.vibrateEnabled = true;
			// When the popup is hidden, it is shown at the top right, the button is hidden, and
			// the return skips the dismiss below. When it is already showing, the same click
			// closes it.
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(smsButton, Gravity.RIGHT | Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
				
				return;
			}
	
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
			break;
		case R.id.toforum:
			Intent intent = new Intent(FeedbackActivity.this,
					ForumActivity.class);
			intent.putExtra("plateid", 10002);
			intent.putExtra("plateName", "\u95ee\u9898\u53cd\u9988");
			intent.putExtra("is_from", false);
			startActivity(intent);
			
			break;
		}
	}
	SharedPreferences preferences;
	ContactListAdapter contactAdapter;
	SendFileInfo chatSession;
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new FeedbackItemLongClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new FeedbackItemClickListener(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_suggestion);
		
		contentLayout = findViewById(R.id.feedback_content_layout);
		titleView = findViewById(R.id.feedback_title);
		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
		backButton = findViewById(R.id.feedback_back_button);
		confirmButton = findViewById(R.id.feedback_confirm_button);
		cancelButton = findViewById(R.id.feedback_cancel_button);
		weiboButton = findViewById(R.id.sina);
		tencentButton = findViewById(R.id.tencent);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		tencentButton.setOnClickListener(this);
		
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		
		LinearLayout popupWindow = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_pop, null);
		// The popup is a fifth of the display width wide and the display height minus 100 px tall.
		// For example, 720×1280 gives 144×1180. The last argument makes it focusable.
		contactPopup = new PopupWindow(popupWindow, getWindowManager().getDefaultDisplay().getWidth()/5, getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// A background drawable is set so that setOutsideTouchable can close the popup on touches
		// outside it.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		
		contactAdapter = new ContactListAdapter(this);
		ListView contactList = (ListView) popupWindow.findViewById(R.id.talkpersonlist);
		Log.d("FeedbackActivity", "contactAdapter==" + contactAdapter);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(itemClickListener);
		contactList.setOnItemLongClickListener(itemLongClickListener);
		
		ImageView closeDialog = (ImageView) popupWindow.findViewById(R.id.showdialogImg);
		closeDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissContactPopup();
			}
		});
		
		contactPopup.setOnDismissListener(new PopupDismissListener2(this));
		
		forumLink = (TextView) findViewById(R.id.toforum);
		
		forumLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		forumLink.getPaint().setFakeBoldText(true);
		forumLink.setOnClickListener(this);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		ExitApplication.getInstance().addActivity(this);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		AppUtils.applyWindowSkin(preferences, titleView, null, null, null);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// The content width leaves a twentieth of the screen free, centred. For example, a width
		// of 720 gives 720 − 36 = 684.
		params.width = screenWidth - screenWidth/20;
		
		RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		// For example, a width of 720 gives a left margin of 18.
		backParams.leftMargin = screenWidth / 40;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the bindService call in onResume.
		unbindService(serviceConnection);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the flag is false, the unread-message icon is shown.
		if (!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
		bindService(new Intent(this, HuaLiaoService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering pairs with onStart. Dismissing the popup keeps it from remaining once the
		// activity is no longer visible.
		unregisterReceiver(receiver);
		dismissContactPopup();
	}
}
