/*
 * Activity screen for the letters feature: a read button whose artwork follows a note count passed
 * in by the launching intent, a write button that opens a panel of letter kinds, and links to the
 * history, collection and rank screens. Reading is limited by a daily counter kept in the default
 * shared preferences. Two of the write kinds need at least 5 points and a confirm dialog, and
 * noteType carries the chosen kind from the button to the confirm handler. The sms button toggles
 * a contact popup at the top right. onResume registers a broadcast receiver and binds the chat
 * service and onPause undoes both, so these calls must stay paired; onStart recounts unread
 * records and closes the write panel.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotePage extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to 4 by the graffiti button or 3 by the masterpiece button just before the privilege
	 * dialog opens; the confirm_button case sends it as the "notetype" extra, so it must be set
	 * before the dialog is shown.
	 */
	private int noteType;
	/**
	 * 书信主界面
	 */
	private RelativeLayout noteWindowLayout;
	private LinearLayout leftLayout, rightLayout;
	/**
	 * operateLayout is the panel of write kinds; whether it is showing decides what the back key
	 * does.
	 */
	private View readNoteButton, writeNoteButton, historyButton, rankButton, collectButton, operateLayout;
	private TextView msgNumView;
	private View buttonLayout, moodEssaysButton, seekContactsButton, graffitiButton, masterpieceButton;
	Button smsButton ;

	private Animation enterAnim, rightAnim;
	Animation leftAnim;

	// 用于记录书信数
	private int noteSum = 0;

	private int screenHeight = 0;

	/**
	 * Kept as the string form of the database count, so "0" hides the badge in onStart and
	 * onBackPressed and its length picks the badge art.
	 */
	private String unreadCount = "0";

	// 联系人Popup
	PopupWindow contactPopup;
	LinearLayout animLayout;

	// 联系人List的Adapter
	ContactListAdapter contactAdapter;
	// error对话框
	Dialog errorDialog;
	// 书信权限提示框
	private Dialog privilegeDialog;

	/**
	 * Explicit component intent built once for all instances; only bindService in onResume uses
	 * it.
	 */
	private static final Intent SERVICE_INTENT = new Intent();
	static {
		SERVICE_INTENT.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
	}

	// 服务的绑定是否成功
	boolean serviceBound;
	// 绑定服务后返回的对象
	ChatService serviceBinder;
	// 服务绑定后的连接对象
	private final ServiceConnection serviceConnection = new NotePageServiceConnection(this);

	/**
	 * Formats to day precision, so two timestamps compare equal only when they fall on the same
	 * calendar day in the device time zone; a new formatter is made on each call.
	 */
	private static String formatDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	String TAG = "NotePage";

	Dialog tipDialog;

	/**
	 * Maps noteSum to artwork: 0 shows the empty art and disables reading, and 1 to 3 enable it
	 * with fuller art. Any other value matches no case and leaves the background and enabled state
	 * as they were.
	 */
	private void refreshReadButton() {
		if (readNoteButton != null) {
			switch (noteSum) {
			case 0:
				readNoteButton.setBackgroundResource(R.drawable.paper_ball_none);
				readNoteButton.setEnabled(false);
				break;
			case 1:
				readNoteButton.setBackgroundResource(R.drawable.paper_ball_less);
				readNoteButton.setEnabled(true);
				break;
			case 2:
				readNoteButton.setBackgroundResource(R.drawable.paper_ball_general);
				readNoteButton.setEnabled(true);
				break;
			case 3:
				readNoteButton.setBackgroundResource(R.drawable.paper_ball_many);
				readNoteButton.setEnabled(true);
				break;
			}
		}
	}

	Handler handler = new NotePageHandler(this);

	SharedPreferences prefs;

	private void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	// 显示错误对话框
	static void showErrorDialog(NotePage page, int messageResId) {
		// Overwrites any earlier errorDialog reference; the confirm button's listener gets the
		// page so it can act on this field.
		page.errorDialog = new Dialog(page, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(page).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(messageResId);
		confirmButton.setOnClickListener(new NotePageDismissClickListener(page));
		page.errorDialog.setContentView(view);
		page.errorDialog.setCancelable(true);
		page.errorDialog.show();
	}

	private boolean hasEnoughPoints() {
		// A missing "my_points" key counts as 0, so a user with no stored points fails the 5-point
		// threshold.
		return prefs.getInt("my_points", 0) >= 5;
	}

	private void showPrivilegeDialog() {
		String str = "您现在有" + prefs.getInt("my_points", 0) + "积分," + getString(R.string.privilege_note);
		privilegeDialog = new Dialog(this, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(this).inflate(R.layout.privilege_dialog, null);
		// 确定按钮
		view.findViewById(R.id.confirm_button).setOnClickListener(this);
		// 取消按钮
		view.findViewById(R.id.cancel_button).setOnClickListener(this);
		((TextView) view.findViewById(R.id.privilege)).setText(str);
		((TextView) view.findViewById(R.id.privilege_tips)).setText(R.string.note_tips);
		privilegeDialog.setContentView(view);
		privilegeDialog.setCancelable(true);
		privilegeDialog.setCanceledOnTouchOutside(true);
		privilegeDialog.show();
	}

	BroadcastReceiver receiver = new NotePageReceiver(this);

	/**
	 * Does nothing when the popup is null or not showing; focus is dropped before dismissing,
	 * matching the sms toggle in onClick.
	 */
	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	/**
	 * Field initializers run at construction, so this listener already exists when onCreate
	 * attaches it to leftAnim.
	 */
	private Animation.AnimationListener animationListener = new NotePageAnimationListener(this);

	@Override
	public void onBackPressed() {
		// With the write panel open, back only closes it and restores the buttons and badge as
		// onStart does; otherwise it switches to the game tab and then finishes as usual.
		if (operateLayout.isShown()) {
			operateLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			if ("0".equals(unreadCount)) {
				msgNumView.setVisibility(View.GONE);
			} else {
				msgNumView.setVisibility(View.VISIBLE);
			}
			refreshReadButton();
			writeNoteButton.setEnabled(true);
		} else {
			AppUtils.navigateToTab(this, R.id.gametab);
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.msm:
			// Tapping marks messages as seen: vibrateEnabled true makes onResume pick the no-sms
			// icon instead of the unread one.
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			Button button =  smsButton;
			// When the popup opens, the sms button is hidden; a second tap while it shows
			// dismisses it.
			if(!contactPopup.isShowing()){
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(button, Gravity.TOP|Gravity.RIGHT , 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
			}else{
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			break;
		case R.id.readNote:
			// "one_day_permit" holds the time the current day's count began and "six_times" counts
			// reads that day, capped at 50. Example: stored yesterday with times 50 resets to 1
			// and allows; same day with 49 becomes 50 and allows; the next same-day tap sees 50
			// and shows the toast.
			int times = prefs.getInt("six_times", 0);
			long when = prefs.getLong("one_day_permit", 0);
			Log.i(TAG, "---------->times:" + times + ",when:" + when);
			long nowMillis = System.currentTimeMillis();
			boolean isPermit = false;
			// With no stored date, the count starts from 0 and becomes 1; a stored count of 50 or
			// more restarts at 1.
			if (when == 0) {
				prefs.edit().putLong("one_day_permit", nowMillis).commit();
				if (times < 50)
					times++;
				else
					times = 1;
				prefs.edit().putInt("six_times", times).commit();
				isPermit = true;
			} else {
				if (formatDate(new Date(nowMillis)).equals(formatDate(new Date(when)))) {
					if (times < 50) {
						times++;
						prefs.edit().putInt("six_times", times).commit();
						isPermit = true;
					}
				} else {
					prefs.edit().putLong("one_day_permit", nowMillis).commit();
					prefs.edit().putInt("six_times", 1).commit();
					isPermit = true;
				}
			}
			if (isPermit) {
				Intent intent = new Intent(this, NoteReadActivity.class);
				intent.putExtra("readById", false);
				intent.putExtra("needSave", true);
				startActivity(intent);
			} else
				showToast(R.string.read_note_chance_end);
			break;
		// Both round buttons are disabled while the panel covers them, and onBackPressed or
		// onStart enables them again.
		case R.id.writeNote:
			readNoteButton.setEnabled(false);
			writeNoteButton.setEnabled(false);
			operateLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			msgNumView.setVisibility(View.GONE);
			operateLayout.startAnimation(enterAnim);
			break;
		case R.id.note_history:
			Intent intent = new Intent(this, HistoryNoteActivity.class);
			startActivity(intent);
			break;
		case R.id.collect_message:
			intent = new Intent(this, CollectActivity.class);
			startActivity(intent);
			break;
		case R.id.note_ranklist:
			intent = new Intent(this, BillboardActivity.class);
			startActivity(intent);
			break;
		// Mood essays and seek contacts open the writer directly with notetype 1 or 2 and no
		// points check; every write path uses subtype 2.
		case R.id.mood_essays:
			intent = new Intent(this, NoteWriteActivity.class);
			intent.putExtra("notetype", 1);
			intent.putExtra("subtype", 2);
			startActivity(intent);
			break;
		case R.id.seek_contacts:
			intent = new Intent(this, NoteWriteActivity.class);
			intent.putExtra("notetype", 2);
			intent.putExtra("subtype", 2);
			startActivity(intent);
			break;
		case R.id.graffiti_solitaire:
			noteType = 4;
			// Points are only checked here and nothing is deducted in this class; the dialog's
			// confirm button starts the writer.
			if (hasEnoughPoints()) {
				showPrivilegeDialog();
			} else
				showToast(R.string.privilege_no_enough_points);
			break;
		case R.id.artistic_masterpiece:
			noteType = 3;
			if (hasEnoughPoints()) {
				showPrivilegeDialog();
			} else
				showToast(R.string.privilege_no_enough_points);
			break;
		case R.id.cancel_button:
			privilegeDialog.dismiss();
			break;
		case R.id.confirm_button:
			privilegeDialog.dismiss();
			// Reads noteType as set by whichever paid button opened the dialog.
			intent = new Intent(this, NoteWriteActivity.class);
			intent.putExtra("notetype", noteType);
			intent.putExtra("subtype", 2);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_page);
		// Registered with ExitApplication here and removed in onDestroy, so the two calls stay
		// paired.
		ExitApplication.getInstance().addActivity(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		enterAnim = AnimationUtils.loadAnimation(this, R.anim.enter_main_anim);
		leftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left);
		rightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_right);
		// Only the left slide-in reports to animationListener; the right one runs without a
		// listener.
		leftAnim.setAnimationListener(animationListener);
		noteWindowLayout = (RelativeLayout) findViewById(R.id.note_window_layout);
		animLayout = ((LinearLayout) findViewById(R.id.animLayout));
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		buttonLayout = findViewById(R.id.button_layout);
		readNoteButton = findViewById(R.id.readNote);
		readNoteButton.setOnClickListener(this);
		writeNoteButton = findViewById(R.id.writeNote);
		writeNoteButton.setOnClickListener(this);
		historyButton = findViewById(R.id.note_history);
		historyButton.setOnClickListener(this);
		collectButton = findViewById(R.id.collect_message);
		collectButton.setOnClickListener(this);
		rankButton = findViewById(R.id.note_ranklist);
		rankButton.setOnClickListener(this);
		operateLayout = findViewById(R.id.note_operate_layout);
		moodEssaysButton = findViewById(R.id.mood_essays);
		moodEssaysButton.setOnClickListener(this);
		seekContactsButton = findViewById(R.id.seek_contacts);
		seekContactsButton.setOnClickListener(this);
		graffitiButton = findViewById(R.id.graffiti_solitaire);
		graffitiButton.setOnClickListener(this);
		masterpieceButton = findViewById(R.id.artistic_masterpiece);
		masterpieceButton.setOnClickListener(this);
		msgNumView = (TextView) findViewById(R.id.msg_num);
		smsButton = (Button)findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
	
		LinearLayout layout =(LinearLayout)getLayoutInflater().inflate(R.layout.contact_pop, null);
		// The popup is a fifth of the screen width wide and 100 px shorter than the screen, and
		// focusable; with a background drawable and outside touches enabled, a tap outside it
		// dismisses it.
		contactPopup = new PopupWindow(layout, getWindowManager().getDefaultDisplay().getWidth() / 5,  getWindowManager().getDefaultDisplay().getHeight()-100,true);
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		
		
		contactAdapter = new ContactListAdapter(this);
		ListView talklist = (ListView)layout.findViewById(R.id.talkpersonlist);
		Log.d(TAG, "contactAdapter=="+contactAdapter);
		talklist.setAdapter(contactAdapter);
		// These listeners are field initializers, created when the page is constructed, so they
		// are non-null here.
		talklist.setOnItemClickListener(itemClickListener);
		talklist.setOnItemLongClickListener(itemLongClickListener);
		 ImageView btn = (ImageView)layout.findViewById(R.id.showdialogImg);
		btn.setOnClickListener(new PopupDismissClickListener2(this));
		contactPopup.setOnDismissListener(new PopupDismissListener9(this));
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams windowParams = (RelativeLayout.LayoutParams) noteWindowLayout.getLayoutParams();
		// Pushes the letter window down an eighth of the screen; an 800 px tall screen gives a 100
		// px top margin.
		windowParams.topMargin = screenHeight / 8;
		Intent intent = getIntent();
		// The count comes only from the "notesum" extra; a missing extra means 0, which disables
		// reading.
		noteSum = intent.getIntExtra("notesum", 0);
		refreshReadButton();
		leftLayout.startAnimation(leftAnim);
		rightLayout.startAnimation(rightAnim);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The receiver is registered on every onResume, so it must be unregistered on every
		// onPause to keep the pair balanced.
		unregisterReceiver(receiver);
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		// Cleared even when no binding was made, so no stale binder outlives the pause.
		serviceBinder = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sms button appears only when the friend list is not empty.
		if(FriendList2.getInstance().getFriends().size() > 0) {
			smsButton.setVisibility(View.VISIBLE);
		}else {
			smsButton.setVisibility(View.GONE);
		}
		if(!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		}else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
		IntentFilter filter = new IntentFilter();
		// The receiver gets five actions: two chat and system updates and three storage errors.
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		registerReceiver(receiver, filter);
		if (!serviceBound) {
			// The bind result is stored; if binding fails, the flag stays false and the next
			// onResume tries again.
			serviceBound = bindService(SERVICE_INTENT, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		DBAdapter dbAdapter = DBAdapter.getInstance(this);
		// A count of 7 gives "7" and one_num, 42 gives two_num, and 105 gives three_num.
		unreadCount = dbAdapter.countUnreadRecords() + "";
		// The badge art depends on the digit count: 1 digit uses one_num, 2 digits use two_num,
		// and 3 or more use three_num. The badge shows whenever a message is unread, as the write
		// panel is always closed below.
		if ("0".equals(unreadCount)) {
			msgNumView.setVisibility(View.GONE);
			msgNumView.setText("");
		} else if (unreadCount.length() == 1) {
			msgNumView.setVisibility(View.VISIBLE);
			msgNumView.setText(unreadCount + "");
			msgNumView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.one_num), null);
		} else if (unreadCount.length() == 2) {
			msgNumView.setVisibility(View.VISIBLE);
			msgNumView.setText(unreadCount + "");
			msgNumView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.two_num), null);
		} else {
			msgNumView.setVisibility(View.VISIBLE);
			msgNumView.setText(unreadCount + "");
			msgNumView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.three_num), null);
		}
		// Restores the main state each time the page becomes visible, so returning from another
		// screen never leaves the write panel open.
		operateLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		refreshReadButton();
		writeNoteButton.setEnabled(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The contact popup is closed whenever the page stops, so it is never left showing over
		// another screen.
		dismissContactPopup();
	}

	SendFileInfo contactInfo;

	Intent serviceIntent;

	private AdapterView.OnItemClickListener itemClickListener = new NotePageItemClickListener(this);
	

	private AdapterView.OnItemLongClickListener itemLongClickListener = new NotePageItemLongClickListener(this);
}
