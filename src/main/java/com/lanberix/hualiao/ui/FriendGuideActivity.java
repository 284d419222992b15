/*
 * Runs a screen for finding and adding friends: a keyword search goes to the bound chat service,
 * and matching users come back as a list the user can open to add one. Binding and the broadcast
 * receiver follow onResume and onPause, while onResult only gets server responses between onStart
 * and onStop. Search results (code 1015) are parsed into SearchUser objects and handed to the
 * handler as message 2. Code 1010 either stores this user's invitation code or reports the result
 * of adding a friend, and both go through handler posts.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.model.SearchUser;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendGuideActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

	Intent launchIntent;
	/**
	 * Shared by every instance; the static block gives it an explicit package and class, so
	 * bindService in onResume targets that one service.
	 */
	private static final Intent serviceIntent = new Intent();
	Intent mainIntent;
	private boolean fromLogin;
	int invitationCode;
	Button smsButton;
	private View recommendFriendView;
	private View backButton;
	TextView invitationCodeText;
	//
	EditText searchEdit;
	View searchButton;
	String searchKeyword;
	private ListView searchList;
	SearchResultAdapter searchAdapter;
	/**
	 * Indexed by list position in onItemClick, which does nothing while this is null.
	 */
	ArrayList searchResults = null;

	PopupWindow contactPopup;
	ContactListAdapter contactAdapter;
	TextView noResultText;
	private View titleView;
	private View contentLayout;

	private int screenWidth = 0;
	SharedPreferences prefs;
	Dialog dialog;
	Dialog errorDialog;

	Handler handler = new FriendGuideHandler(this);

	ChatService messageService;
	BroadcastReceiver messageReceiver = new FriendGuideReceiver(this);

	/**
	 * True only after bindService succeeded, so onPause unbinds only a connection that was really
	 * made.
	 */
	private boolean serviceBound;

	private final ServiceConnection serviceConnection =new FriendGuideServiceConnection(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new CloseChatLongClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new TalkPersonClickListener(this);

	SendFileInfo chatManager;

	Context context = FriendGuideActivity.this;

	public FriendGuideActivity() {
	}

	/**
	 * Safe to call when the popup was never built or is already hidden; onStop uses it so the
	 * popup does not outlive the visible screen.
	 */
	final void dismissContactPopup() {
		if ((contactPopup != null) && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	// Shows a cancelable dialog with the given SD card error text
	static void showErrorDialog(FriendGuideActivity activity, int textId) {
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(textId);
		confirmButton.setOnClickListener(new DismissClickListener2(activity));
		activity.errorDialog.setContentView(view);
		// A new dialog replaces the field on each call, so the field always holds the latest error
		// dialog.
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
	}

	private String lastQuery = "";

	/**
	 * Failures show the same request-failed toast whether the service is not ready or the remote
	 * call throws, but a null session sends nothing and shows nothing. Any reply arrives later
	 * through onResult as code 1015.
	 */
	final void sendSearch(String freeText, String jid) {
		if (!NetworkUtils2.isServiceReady(messageService)) {
			Toast.makeText(this, R.string.req_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (messageService.getSession() != null) {
				messageService.getSession().sendKeywordSearchRequest(freeText, jid);
			}
		} catch (RemoteException e) {
			// 发送查找失败
			Toast.makeText(this, R.string.req_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns 0 unless the text is exactly eight characters that parse as an int. For example
	 * "12345678" gives 12345678, "1234567" gives 0, and "abcdefgh" throws inside and gives 0. A
	 * sign counts as a character, so "-1234567" gives -1234567.
	 */
	static int parseInvitationCode(String text) {
		int invCode = 0;
		if ((text != null) && (text.length() == 8)) {
			try {
				invCode = Integer.parseInt(text);
			} catch (Exception e) {
			}
		}
		return invCode;
	}

	static void showToast(FriendGuideActivity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	static void showServiceUnavailable(FriendGuideActivity activity) {
		Toast.makeText(activity, R.string.service_unavailable, Toast.LENGTH_LONG).show();
	}

	static {
		serviceIntent
				.setComponent(new android.content.ComponentName(
						"com.lanberix.hualiao",
						"com.lanberix.hualiao.HuaLiaoService"));
	}

	@Override
	public final void onResult(ResponseData data) {
		// Subtype 1 carries this user's invitation code, which is saved under the same key that
		// onCreate reads.
		// 1010/3 (a friend added by invitation code) is answered by the last branch.
		if (1010 == data.code && data.body.optInt("subtype") != 3) {
			// A missing subtype reads as 0 through optInt, so it enters this branch, and getInt
			// then throws; the catch only prints it.
			try {
				JSONObject body = data.body;
				int subType = body.getInt("subtype");
				if (subType == 1) {
					invitationCode = body.getInt("invcode");
					// commit writes synchronously, so the stored code is saved before the UI
					// update is posted.
					prefs.edit().putInt("my_invitation_code", invitationCode)
							.commit();
					handler.post(new UpdateCountRunnable(this) );
				} else if (subType == 4) {
					Log.d("jdoe", "jsonContent.toString()===" + body.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (1015 == data.code) {
			Log.i("FriendGuideActivity", "---1015----------------------"
					+ data.body.toString());
			try {
				JSONObject body = data.body;
				JSONArray qlist = body.getJSONArray("relist");
				Log.d("FriendGuideActivity", "qlist.length()==" + qlist.length());
				// A fresh list replaces the previous results on the UI thread, with the list's
				// refresh, so a failed parse leaves the old list and sends no message.
				ArrayList results = new ArrayList();
				for (int i = 0; i < qlist.length(); i++) {
					JSONObject jsonItem = qlist.getJSONObject(i);
					SearchUser si = new SearchUser();

					// Each missing field keeps a default, "" for text and 0 for gender, so a
					// partial entry still becomes a list item.
					String nickname = "";
					if (jsonItem.has("nickname")) {
						nickname = jsonItem.getString("nickname");
					}
					String jid = "";
					if (jsonItem.has("jid")) {
						jid = jsonItem.getString("jid");

					}
					int gender = 0;
					if (jsonItem.has("gender")) {
						gender = jsonItem.getInt("gender");
					}
					String zone = "";
					if (jsonItem.has("zone")) {
						zone = jsonItem.getString("zone");
					}
					si.setGender(gender);
					si.setJid(jid);
					si.setNickname(nickname);
					si.setZone(zone);

					// A case-insensitive exact match on nickname or jid is inserted at the front,
					// so later matches land ahead of earlier ones. For the items A (match), B, C
					// (match), the list grows as [A], then [A,B], then [C,A,B].
					if (searchKeyword.equalsIgnoreCase(nickname) || searchKeyword.equalsIgnoreCase(jid)) {
						results.add(0, si);
					} else {
						results.add(si);
					}
				}
				for (int i = 0; i < results.size(); i++) {
					Log.d("FriendGuideActivity", "i==" + i + "--jid="
							+ ((SearchUser) results.get(i)).getJid());
				}
				int count = results.size();

				// The count in arg1 always equals the size of the list in obj.
				Message msg = Message.obtain();
				msg.what = 2;
				msg.arg1 = count;
				msg.obj = results;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Log.e("FriendGuideActivity", "---1015-----Exception--" + e);
				e.printStackTrace();
			}

		} else if (1010 == data.code) {
			try {
				Log.e("FriendGuideActivity", "---1010--");
				JSONObject body = data.body;
				int subType = body.getInt("subtype");
				Log.e("FriendGuideActivity", "---1010--subType=" + subType);
				if (3 == subType) {
					int resultCode = body.getInt("resultcode");
					Log.e("FriendGuideActivity", "---resultCode--" + resultCode);
					handler.post(new FriendResultRunnable(this, resultCode));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When opened from login, the tab is switched first, and the normal back action still runs
		// afterwards.
		if (fromLogin) {
			AppUtils.navigateToTab(this, R.id.gametab);
		}
		super.onBackPressed();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommend_friend:
			Intent intent = new Intent(this, ShareActivity.class);
			String shareType = "sms";
			intent.putExtra("sharereason", shareType);
			startActivity(intent);
			break;
		case R.id.guide_back_button:
			onBackPressed();
			break;
		case R.id.msm:
			// Sets the no-unread icon and the flag onResume reads, so the icon stays the same
			// after the screen comes back.
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);

			AppUtils.vibrateEnabled = true;
			
			Button button = smsButton;
			// The button toggles the popup. The button is hidden while the popup shows, and a
			// second press closes it.
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				// The popup is anchored in the top-right corner.
				contactPopup.showAtLocation(button, Gravity.RIGHT | Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
			} else {
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			break;
		case R.id.my_search_but:
			Log.d("FriendGuideActivity", "click my_search_but");
			// The keyword is kept so onResult can rank exact matches and onItemClick can read it
			// as an invitation code; it is sent as the second argument with empty free text.
			searchKeyword = searchEdit.getText().toString();
			sendSearch("", searchKeyword);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_guide);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// 0 means no code has been stored yet, and then the text view keeps its layout default.
		invitationCode = prefs.getInt("my_invitation_code", 0);

		contentLayout = findViewById(R.id.guide_content_layout);
		titleView = findViewById(R.id.guide_window_title);
		backButton = findViewById(R.id.guide_back_button);
		backButton.setOnClickListener(this);
		recommendFriendView = findViewById(R.id.recommend_friend);
		recommendFriendView.setOnClickListener(this);
		invitationCodeText = (TextView) findViewById(R.id.my_invitation_code_text);
		if (invitationCode != 0) {
			invitationCodeText.setText("" + invitationCode);
		}

		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
			
		LinearLayout contactLayout = (LinearLayout) this
				.getLayoutInflater().inflate(R.layout.contact_pop, null);
		// Focusable popup one fifth of the screen wide and 100 pixels shorter than the screen.
		contactPopup = new PopupWindow(contactLayout, this
				.getWindowManager().getDefaultDisplay().getWidth() / 5,
				this.getWindowManager().getDefaultDisplay().getHeight() - 100,
				true);
		// A background drawable is set together with outside touch, so touches outside the popup
		// can close it.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);

		contactAdapter = new ContactListAdapter(this);
		ListView listView = (ListView) contactLayout
				.findViewById(R.id.talkpersonlist);
		Log.d("FriendGuideActivity", "contactAdapter==" + contactAdapter);
		listView.setAdapter(this.contactAdapter);
		listView.setOnItemClickListener(this.itemClickListener);
		listView.setOnItemLongClickListener(this.itemLongClickListener);

		ImageView showDialog = (ImageView) contactLayout
				.findViewById(R.id.showdialogImg);
		showDialog.setOnClickListener(new HideHelpClickListener(this));
		contactPopup.setOnDismissListener(new FriendGuideDismissListener(this));
		
		// 搜索控件
		noResultText = (TextView) findViewById(R.id.noResultTxt);
		searchEdit = (EditText) findViewById(R.id.my_search_edit);
		searchButton = findViewById(R.id.my_search_but);
		searchButton.setOnClickListener(this);
		searchList = (ListView) findViewById(R.id.searchList);
		searchAdapter = new SearchResultAdapter(this, (byte) 0);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(this);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		// Registered here and removed in onDestroy, which keeps the registration tied to this
		// instance's lifetime.
		ExitApplication.getInstance().addActivity(this);//加入管理类

		WindowManager windowManager = getWindowManager();

		fromLogin = getIntent().getBooleanExtra("fromLogin", false);

		AppUtils.applyWindowSkin(prefs, titleView, null, null, null);
		
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// The content is the screen width less one twentieth. For example, a 720-pixel screen
		// gives a margin of 36 and a width of 684.
		int layoutMargin = screenWidth / 20;
		ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
		int width = screenWidth - layoutMargin;
		contentParams.width = width;
		getWindow().setSoftInputMode(3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("FriendGuideActivity", "image  onClick");
		// The position indexes the current results. num is the keyword read as an invitation code,
		// or 0, and it goes to the personal page together with the addfriend flag.
		if (this.searchResults != null) {
			String jid = ((SearchUser) this.searchResults.get(position)).getJid();
			int num = parseInvitationCode(this.searchKeyword);
			Log.d("FriendGuideActivity", "addFriend num==" + num);
			Intent intent = new Intent(this, PersonalPageActivity.class);
			intent.putExtra("jid", jid);
			intent.putExtra("num", num);
			intent.putExtra("addfriend", true);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Undoes the registration and binding made in onResume, which keeps the two calls paired
		// on every pause.
		unregisterReceiver(messageReceiver);
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		// Cleared on every pause, whether or not a binding existed.
		messageService = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks the icon from the same flag the SMS button sets, so a screen coming back shows the
		// right state.
		if(AppUtils.vibrateEnabled == false){
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		}else{
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
			
		// Listens for chat, system and SD-card broadcasts only while the screen is resumed.
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("chang.chat.action");
		localIntentFilter.addAction("chang.system.action");
		localIntentFilter.addAction("no.sdcard.action");
		localIntentFilter.addAction("no.sdcard.space.action");
		localIntentFilter.addAction("write.sdcard.error.action");
		registerReceiver(messageReceiver, localIntentFilter);

		if (!serviceBound) {
			// If binding fails, the flag stays false and the next resume tries again.
			serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Server responses reach onResult only between this call and onStop.
		BusiFlowProvider.getInstance().addListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		BusiFlowProvider.getInstance().removeListener(this);
		// Any open contact popup is closed when the screen stops, along with removing the
		// listener.
		dismissContactPopup();
	}

}
