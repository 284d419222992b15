/*
 * Shows three tabs of messages (forum replies, comments and system notices) in one XListView, and
 * a contact list in a popup opened from the sms button. The current tab lives in currentTab, and
 * switchTab rebuilds the list for it. Tab buttons and horizontal swipes both lead to switchTab,
 * which swaps the adapter and title, moves the matching global unread count from AppUtils into a
 * local count, and posts LOAD_NEW to the handler. onCreate reads the first page of each kind from
 * DBAdapter. onResume registers the broadcast receiver and binds the chat service, and onPause
 * undoes both. Static helpers take the activity as an argument so the listener classes can build
 * its dialogs.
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
import android.view.MotionEvent;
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

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends BaseActivity implements View.OnClickListener,XListViewCallback {
	/**
	 * Explicit component intent built once in the static block; onResume binds with it.
	 */
	private static final Intent serviceIntent;
	private final ServiceConnection serviceConnection = new ChatServiceConnection2(this);
	/**
	 * True only after bindService reported success, so onPause unbinds only a connection that
	 * exists.
	 */
	boolean serviceBound;
	ChatService boundService;
	
	Dialog tipDialog;
	private TextView leftText;
	Dialog replyDialog;
	Dialog commentMenuDialog;
	Dialog sdErrorDialog;
	String tag = "MessageList";
	Intent intent;
	List systemMessages = new ArrayList();
	/**
	 * Tab index, 1, 2 or 3; the shown code sets no other value.
	 */
	int currentTab = 1;
	FeedbackAdapter systemAdapter;
	CommentListAdapter commentAdapter;
	ForumReplyAdapter forumAdapter;
	Button smsButton;
	SharedPreferences preferences;
	DBAdapter messageDatabase;
	ContactListAdapter contactAdapter;
	SendFileInfo userInfo;
	PopupWindow contactPopup;
	XListView messageListView;
	/**
	 * The cache lists hold the first page read in onCreate; the message lists start as copies, and
	 * their sizes decide whether pull-to-load is enabled.
	 */
	ArrayList commentMessages,commentCache,forumMessages,forumCache;

	/**
	 * What switchTab posts to the handler after each tab change.
	 */
	private final int LOAD_NEW = 4;

	float downX = 0,downY = 0;
	int screenWidth = 0;
	private int screenHeight = 0;
	private View titleLayout;
	private TextView midText;
	private TextView rightText;
	private TextView titleText;
	TextView commentNumText;
	TextView systemNumText;
	TextView forumNumText;
	TextView msgNumText;
	/**
	 * Each holds the unread count taken from AppUtils when its tab was opened; switchTab zeroes
	 * the other two.
	 */
	int commentNum;
	int systemNum;
	int forumNum;
	/**
	 * When true, switchTab turns pull-to-load off for that tab whatever the list size.
	 */
	boolean commentAll = false;
	boolean systemAll = false;
	boolean forumAll = false;
	/**
	 * Used both as the database page limit and as the full-page threshold, so a list shorter than
	 * 30 means nothing more to load.
	 */
	int pageSize = 30;
	static{
		serviceIntent = new Intent();
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
	}	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msm:
			// Setting AppUtils.vibrateEnabled here makes onResume keep the no-sms icon instead of
			// the unread icon.
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			// Toggles the popup; opening it also hides the sms button.
			if (!contactPopup.isShowing()){
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(smsButton, Gravity.RIGHT | Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
			}else {
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			Log.d(tag, "showMsgPopWindow PGUtil.isMsgClicked=="+AppUtils.vibrateEnabled);
			break;
		case R.id.leftbut:
			// Each tab button switches only when the tab actually changes, so repeated taps don't
			// rebuild the adapter or resend LOAD_NEW.
			if (currentTab!=1) {
				currentTab = 1;
				switchTab(currentTab);
			}
			break;
		case R.id.midbut:
			if (currentTab!=2) {
				currentTab = 2;
				switchTab(currentTab);
			}
			break;
		case R.id.rightbut:
			if (currentTab!=3) {
				currentTab = 3;
				switchTab(currentTab);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Static accessor that resets serviceBound from another class in the package.
	 */
	static void clearServiceBound(MessageList list) {
		list.serviceBound = false;
	}
	
	/**
	 * Does nothing if the popup is missing or hidden; otherwise it drops focusability before
	 * dismissing, as the hide branch of onClick does.
	 */
	final void dismissPopup(){
		if (contactPopup!=null&&contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}
	
	/**
	 * Each branch sets the title and the visible tab marker, and installs a new adapter. It then
	 * moves unread counts and decides pull-to-load from the list size and the matching *All flag.
	 */
	final void switchTab(int index){
		if (index == 1) {
			commentNum = 0;
			systemNum = 0;
			titleText.setText(getResources().getString(R.string.forum_mes));
			messageListView.setAdapter(null);
			forumAdapter = new ForumReplyAdapter(this, (byte) 0);
			messageListView.setAdapter(forumAdapter);
			leftText.setVisibility(View.VISIBLE);
			midText.setVisibility(View.INVISIBLE);
			rightText.setVisibility(View.INVISIBLE);
			// Moves the unread forum count into forumNum, marks the rows read in the database and
			// zeroes the global, so onResume shows no badge for them again.
			if (AppUtils.unreadRequests>0) {
				forumNum = AppUtils.unreadRequests;
				messageDatabase.markMessagesRead();
				AppUtils.unreadRequests = 0;
			}
			forumNumText.setVisibility(View.GONE);
			Log.d(tag, "mIsForumAll=="+forumAll);
			// Pull-to-load is enabled only for a full page not flagged complete, e.g. 30 rows with
			// forumAll false enables it, 29 rows disables it.
			if (forumAll||forumMessages.size()<pageSize) {
				messageListView.setPullLoadEnable(false);
			}else {
				messageListView.setPullLoadEnable(true);
			}
			handler.sendEmptyMessage(LOAD_NEW);
		}else if(index == 2){
			systemNum = 0;
			forumNum = 0;
			titleText.setText(getResources().getString(R.string.comment_mes));
			commentAdapter = new CommentListAdapter(this);
			messageListView.setAdapter(commentAdapter);
			leftText.setVisibility(View.INVISIBLE);
			midText.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.INVISIBLE);
			// Because the test is >= 0, the comment tab marks all records read whenever the count
			// is zero or more.
			if (AppUtils.unreadNotices>=0) {
				messageDatabase.markAllRecordsRead();
				commentNum = AppUtils.unreadNotices;
				AppUtils.unreadNotices = 0;
			}
			commentNumText.setVisibility(View.GONE);
			Log.d(tag, "mIsCommentAll=="+commentAll);
			if (commentAll||commentMessages.size()<pageSize ) {
				messageListView.setPullLoadEnable(false);
			}else {
				messageListView.setPullLoadEnable(true);
			}
			handler.sendEmptyMessage(LOAD_NEW);
		}else if (index ==3) {
			commentNum = 0;
			forumNum = 0;
			titleText.setText(getResources().getString(R.string.update_notify));
			systemAdapter = new FeedbackAdapter(this, (byte) 0);
			messageListView.setAdapter(systemAdapter);
    		leftText.setVisibility(View.INVISIBLE);
    		midText.setVisibility(View.INVISIBLE);
    		rightText.setVisibility(View.VISIBLE);
    		// The system tab copies and clears the count without touching the database.
    		systemNum = AppUtils.unreadMessages;
    		AppUtils.unreadMessages = 0;
    		systemNumText.setVisibility(View.GONE);
    		handler.sendEmptyMessage(LOAD_NEW);
    		Log.d(tag, "mIsSystemAll=="+systemAll);
			if (systemAll||systemMessages.size()<pageSize) {
				messageListView.setPullLoadEnable(false);
			}else {
				messageListView.setPullLoadEnable(true);
			}
		}
		Log.d(tag, "mForNum=="+forumNum+"==>mComNum=="+commentNum+"==>mSysNum=="+systemNum);
	}
	
	/**
	 * Creates a new cancelable dialog on each call, replacing sdErrorDialog, and shows the given
	 * string resource.
	 */
	static void showSdErrorDialog(MessageList list, int textRes) {
		list.sdErrorDialog = new Dialog(list, R.style.theme_dialog_alert);
		View dialogView = LayoutInflater.from(list).inflate(R.layout.error_sdcard, null);
		View confirmButton = dialogView.findViewById(R.id.confirm_button);
		((TextView) dialogView.findViewById(R.id.sd_text)).setText(textRes);
		confirmButton.setOnClickListener(new PopupCloseClickListener2(list));
		list.sdErrorDialog.setContentView(dialogView);
		list.sdErrorDialog.setCancelable(true);
		list.sdErrorDialog.show();
	}
	
	// type 1 is a forum reply, type 2 a comment
	static void showCommentMenu(MessageList list, int type, int position) {
		list.commentMenuDialog = new Dialog(list, R.style.theme_dialog_alert);
		View menuView = LayoutInflater.from(list).inflate(R.layout.comment_context_menu, null);
		menuView.findViewById(R.id.reply_comment).setOnClickListener(new ReplyItemClickListener(list, type, position));
		TextView readNoteText = (TextView) menuView.findViewById(R.id.read_note);
		if (type == 1) {
			readNoteText.setText("\u6253\u5f00\u5e16\u5b50");
			readNoteText.setOnClickListener(new ForumLabelClickListener(list, position));
		} else if (type == 2) {
			readNoteText.setOnClickListener(new NoteClickListener(list, position));
		}
		menuView.findViewById(R.id.copy_reply).setOnClickListener(new CopyClickListener(list, type, position));
		menuView.findViewById(R.id.auther_note).setOnClickListener(new AddFriendClickListener5(list, type, position));
		list.commentMenuDialog.setContentView(menuView);
		list.commentMenuDialog.setCancelable(true);
		list.commentMenuDialog.setCanceledOnTouchOutside(true);
		list.commentMenuDialog.show();
	}
	
	static void showReplyDialog(MessageList list, int type, String targetId, String replyName) {
		list.replyDialog = new Dialog(list, R.style.theme_dialog_alert);
		View replyView = LayoutInflater.from(list).inflate(R.layout.note_comment_reply, null);
		View confirmButton = replyView.findViewById(R.id.comment_confirm_button);
		TextView replyTitle = (TextView) replyView.findViewById(R.id.reply_comment_title);
		EditText contentEdit = (EditText) replyView.findViewById(R.id.comment_content_edit);
		String userId = AppUtils.getAccountName(list.preferences);
		replyTitle.setText(R.string.reply_comment);
		String prefix = "@" + replyName + ":";
		contentEdit.setText(prefix);
		contentEdit.setSelection(prefix.length());
		confirmButton.setOnClickListener(new CommentSubmitListener(list, contentEdit, type, targetId, userId));
		replyView.findViewById(R.id.comment_cancel_button).setOnClickListener(new CloseDialogClickListener(list));
		list.replyDialog.setContentView(replyView);
		list.replyDialog.setCancelable(true);
		list.replyDialog.setCanceledOnTouchOutside(true);
		list.replyDialog.show();
	}
	
	@Override
	public final void onLoadFinished() {
		// Runs LoadMoreRunnable on the handler one second after loading finishes.
		handler.postDelayed(new LoadMoreRunnable(this), 1000L);
	}
	
	/**
	 * Created at field initialisation; itemClickListener is attached to both the contact list and
	 * the message list.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener2(this);
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener2(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every creation of this activity.
		AppUtils.pendingLogin = true;
		setContentView(R.layout.message_list);
		AppUtils.setupTabBar(this, R.id.messagetab);
		messageDatabase = DBAdapter.getInstance(this);
		ExitApplication.getInstance().addActivity(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		smsButton = (Button)findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		titleLayout = findViewById(R.id.msg_title);
		LayoutInflater lif = this.getLayoutInflater();
		LinearLayout contactLayout = (LinearLayout) lif.inflate(
				R.layout.contact_pop, null);
		// Popup is a fifth of the screen wide and 100 px shorter than the screen, e.g. 720x1280
		// gives 144x1180.
		contactPopup = new PopupWindow(contactLayout,
				getWindowManager().getDefaultDisplay().getWidth()/5,
				getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// A background drawable is needed for setOutsideTouchable to let outside touches dismiss
		// the popup.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView contactList = (ListView) contactLayout
				.findViewById(R.id.talkpersonlist);
		Log.d(tag, "contactAdapter=="+contactAdapter);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(itemClickListener);
		contactList.setOnItemLongClickListener(itemLongClickListener);
		ImageView hidePopImg = (ImageView) contactLayout
				.findViewById(R.id.showdialogImg);
		hidePopImg.setOnClickListener(new PopupHideClickListener(this));
		contactPopup.setOnDismissListener(new IndicatorDismissListener(this));
		
		// Theme index; 0 is the default, and an unknown value leaves the title background
		// unchanged.
		int skin_flag = preferences.getInt("skin_flag", 0);
		switch (skin_flag) {
		case 0:
			titleLayout.setBackgroundResource(R.drawable.window_head_red);
			break;
		case 1:
			titleLayout.setBackgroundResource(R.drawable.window_head);
			break;
		case 2:
			titleLayout.setBackgroundResource(R.drawable.window_head_green);
			break;
		default:
			break;
		}

		messageListView = (XListView)findViewById(R.id.msg_list);
		// With integer division, the list loses a twentieth of the width and three eighths of the
		// height, e.g. 720x1280 gives 684x800. The title and bottom image reuse the same width so
		// all three line up.
		RelativeLayout.LayoutParams list_lp = (RelativeLayout.LayoutParams)messageListView.getLayoutParams();
		list_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		int list_pad = screenWidth/20;
		list_lp.width = screenWidth - list_pad;
		int list_h_pad = screenHeight*3/8;
		list_lp.height = screenHeight - list_h_pad;
		
		titleText = (TextView)findViewById(R.id.mes_dialog_head);
		RelativeLayout.LayoutParams head_lp = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
		head_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		head_lp.width = screenWidth-list_pad;
		
		ImageView listBottomImg = (ImageView)findViewById(R.id.list_bottom);
		RelativeLayout.LayoutParams bottom_lp = (RelativeLayout.LayoutParams)listBottomImg.getLayoutParams();
		bottom_lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		bottom_lp.width = screenWidth-list_pad;
		
		messageListView.setXListViewListener(this);
		findViewById(R.id.leftbut).setOnClickListener(this);
		findViewById(R.id.midbut).setOnClickListener(this);
		findViewById(R.id.rightbut).setOnClickListener(this);
		leftText = (TextView)findViewById(R.id.lefttext);
		rightText = (TextView)findViewById(R.id.righttext);
		midText = (TextView)findViewById(R.id.midtext);
		commentNumText = (TextView)findViewById(R.id.comment_msg_num);
		systemNumText = (TextView)findViewById(R.id.system_msg_num);
		forumNumText = (TextView)findViewById(R.id.forum_msg_num);
		msgNumText = (TextView)findViewById(R.id.msg_num);
	    // Each query uses the current time as its cutoff and pageSize as its limit;
	    // getPendingMessages takes an int, the other two take strings.
	    systemMessages = messageDatabase.getPendingMessages(""+System.currentTimeMillis(),pageSize);
	    commentMessages = new ArrayList();
	    commentCache = messageDatabase.getHistoryRecords(""+System.currentTimeMillis(), ""+pageSize);
	    commentMessages.addAll(commentCache);
	    forumCache = messageDatabase.getOfflineMessages(""+System.currentTimeMillis(), ""+pageSize);
	    forumMessages = new ArrayList();
	    forumMessages.addAll(forumCache);
	    // Only a true "issystem" extra opens the system tab; a missing bundle or false opens tab
	    // 1.
	    Bundle b = this.getIntent().getExtras();
		if (b == null || !b.getBoolean("issystem", false)) {
		    switchTab(1);
		}else{
			switchTab(3);
		}
		// Attached after the first switchTab, so the first tab is built before any click or swipe
		// can arrive.
		messageListView.setOnItemClickListener(itemClickListener);
		messageListView.setOnTouchListener(new SwipeTabTouchListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		ExitApplication.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with registration in onResume, so broadcasts are handled only while the activity
		// is in the foreground.
		unregisterReceiver(messageReceiver);
		if (serviceBound){
			unbindService(serviceConnection);
			serviceBound = false;
		}
		// Dropped on every pause, so no stale service reference outlives the connection.
		boundService = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!AppUtils.vibrateEnabled){
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		}else{
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}	
		// Chat, system, storage-error, comment and forum-reply actions all go to the one receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chang.chat.action");
		intentFilter.addAction("chang.system.action");
		intentFilter.addAction("no.sdcard.action");
		intentFilter.addAction("no.sdcard.space.action");
		intentFilter.addAction("write.sdcard.error.action");
		intentFilter.addAction("chang.have.comment.message");
		intentFilter.addAction("chang.have.forum.reply");
		registerReceiver(messageReceiver, intentFilter);
		
		// If binding fails, serviceBound stays false and the next onResume tries again.
		if (!serviceBound)
			serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		// Badges are shown only for positive counts; switchTab hides the badge of the tab it
		// opens.
		if (AppUtils.unreadMessages>0) {
			systemNumText.setVisibility(View.VISIBLE);
			systemNumText.setText(""+AppUtils.unreadMessages);
		}
		if (AppUtils.unreadNotices>0) {
			commentNumText.setVisibility(View.VISIBLE);
			commentNumText.setText(""+AppUtils.unreadNotices);
		}
		if (AppUtils.unreadRequests>0) {
			forumNumText.setVisibility(View.VISIBLE);
			forumNumText.setText(""+AppUtils.unreadRequests);
		}
	}
	
	/**
	 * Bound to this activity; receives LOAD_NEW from switchTab and the delayed LoadMoreRunnable.
	 */
	Handler handler = new MessageListHandler(this);
	
	BroadcastReceiver messageReceiver = new MessageChangeReceiver(this);

	@Override
	protected void onStop() {
		super.onStop();
		// The contact popup is closed whenever the activity stops.
		dismissPopup();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		    downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float upX = event.getX();
			float upY = event.getY();
			if (Math.abs(upX-downX)>Math.abs(upY-downY)) {
				if (upX - downX> screenWidth/4) {
					if (currentTab!=1) {
					    if (currentTab == 2) {
							currentTab = 1;
							switchTab(currentTab);
					    }else if (currentTab ==3){
					    	currentTab = 2;
							switchTab(currentTab);
					    }
					}
				}else if(downX - upX>screenWidth/4) {
					if (currentTab == 1) {
						currentTab = 2;
						switchTab(currentTab);
					}else if (currentTab == 2) {
						currentTab = 3;
						switchTab(currentTab);
					}
				}
			}
			break;
		default:
			break;
		}
		// The event is always passed on to the superclass, and its result is returned.
		return super.onTouchEvent(event);
	}
}
