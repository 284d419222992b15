/*
 * Shows another user's profile page and lets the viewer report them, add or chat with them, or
 * open their note list. onCreate reads the target JID and display flags from the launching intent,
 * wires the views and shows any avatar URL already stored in the local database. While started,
 * the activity is registered with BusiFlowProvider. A response with code 1011 is parsed into a
 * UserProfile, kept in userInfo and saved through DBAdapter. Message 0 on the handler then fills
 * the views and may turn the add-friend button into a chat button. The chat service is bound in
 * onResume and unbound in onPause, and bound records whether an unbind is owed.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.ImageCache;
import com.lanberix.hualiao.mode.UserProfile;
import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.ContactManager;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPageActivity extends BaseActivity implements ResultCallback {
	Context context = this;
	/**
	 * Explicit component intent shared by every instance; onResume binds it with BIND_AUTO_CREATE.
	 */
	private static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
	}
    ChatService serviceProxy;
    /**
     * True only after bindService reported success; onPause checks it so unbindService is called
     * once per successful bind.
     */
    boolean bound;
	private final ServiceConnection serviceConnection = new PersonalPageServiceConnection(this);
	
	private RelativeLayout rootLayout;
	TextView nicknameView, genderView, ageView, zoneView, signatureView, reportButton, addFriendButton, personalNotesButton;
	Button reportCancelButton, reportConfirmButton;
	ImageView avatarView, statusView;
	RadioButton radioButton1, radioButton2, radioButton3, radioButton4;
	EditText reportEditText;
	String jid;
	String avatarUrl;
	/**
	 * anonymous comes from the "anonymous" extra with a default of 1, and only a nonzero value
	 * makes onCreate preload the avatar from the database.
	 */
	int anonymous, num, noteId;
	/**
	 * Only the bitmap decoded in onCreate is stored here, and it is the one onDestroy recycles;
	 * bitmaps the handler sets later are not kept in this field.
	 */
	private Bitmap avatarBitmap;
	Dialog reportDialog;
	private DBAdapter dataManager;
    ContactManager chatService;
	Contact contact;
	/**
	 * From the "addfriend" extra, default true; onCreate uses it to decide whether the add-friend
	 * button is shown.
	 */
	private boolean addFriend = true;
	/**
	 * From the "draw" extra; when true, showChatButton leaves the buttons alone and openNoteList
	 * forwards the flag.
	 */
	private boolean draw = false;
	/**
	 * Set from the "isfriend" field of a 1011 response and stays 0 if the key is absent;
	 * showChatButton acts only when it equals 1.
	 */
	private int friendStatus = 0;
	boolean noteRead = false;
	
	/**
	 * Each call inflates report_dialog again and points the radio, edit and button fields at the
	 * new views, replacing earlier references. All six controls use the same clickListener as the
	 * page buttons. Tapping outside the dialog or pressing back cancels it.
	 */
	public void showReportDialog(){
		RelativeLayout reportDialogView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.report_dialog, null);
		radioButton1 = (RadioButton)reportDialogView.findViewById(R.id.radio_btn1);
		radioButton2 = (RadioButton)reportDialogView.findViewById(R.id.radio_btn2);
		radioButton3 = (RadioButton)reportDialogView.findViewById(R.id.radio_btn3);
		radioButton4 = (RadioButton)reportDialogView.findViewById(R.id.radio_btn4);
		reportEditText = (EditText)reportDialogView.findViewById(R.id.report_anymore);
		reportCancelButton = (Button)reportDialogView.findViewById(R.id.report_cancel_button);
		reportConfirmButton = (Button)reportDialogView.findViewById(R.id.report_confirm_button);
		radioButton1.setOnClickListener(clickListener);
		radioButton2.setOnClickListener(clickListener);
		radioButton3.setOnClickListener(clickListener);
		radioButton4.setOnClickListener(clickListener);
		reportCancelButton.setOnClickListener(clickListener);
		reportConfirmButton.setOnClickListener(clickListener);
		
		reportDialog = new Dialog(context,R.style.theme_dialog_alert);
		reportDialog.setContentView(reportDialogView);
		reportDialog.setCanceledOnTouchOutside(true);
		reportDialog.setCancelable(true);
		if (!reportDialog.isShowing()) {
			reportDialog.show();
		}
	}
	
	/**
	 * Opens PersonalNoteListActivity for this jid. The draw and noteread extras are added only
	 * when true, so otherwise the receiver finds them absent. With no profile loaded yet, the
	 * nickname extra is an empty string.
	 */
	public void openNoteList(){
		Intent noteList = new Intent(context, PersonalNoteListActivity.class);
		noteList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		noteList.putExtra("jid", jid);
		if(draw){
			noteList.putExtra("draw", true);
		}
		if(noteRead){
			noteList.putExtra("noteread", true);
		}
		// Falls back to the user part of the JID when no nickname is set
		noteList.putExtra("nickname", userInfo != null?(AppUtils.isBlank(userInfo.getNickName()) ? userInfo.getJid().substring(0, userInfo.getJid().indexOf("@")):userInfo.getNickName()):"");
		startActivity(noteList);
	}
	
	/**
	 * Does nothing when no dialog has been built yet or the dialog is already closed.
	 */
	public void dismissReportDialog(){
		if (reportDialog != null && reportDialog.isShowing()) {
			reportDialog.dismiss();
		}
	}
	
	/**
	 * Null until a 1011 response arrives. It is assigned before parsing finishes, so a
	 * JSONException partway through leaves it pointing at a partly filled profile, and no handler
	 * message is sent.
	 */
	UserProfile userInfo = null;
	
	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the activity.
	 * onResult posts message 0 here so the view updates run on that thread. Other what values are
	 * ignored.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String nickName = null;
			switch (msg.what) {
			case 0:
				if (userInfo != null) {
					nickName = userInfo.getNickName();
					// Requires the JID to contain "@". For "user@host" with a blank nickname the
					// page shows "user"; without "@", indexOf returns -1 and substring throws.
					if(AppUtils.isBlank(nickName)){
						nickName = userInfo.getJid().substring(0, userInfo.getJid().indexOf("@"));
					}
					nicknameView.setText(nickName);
					int color;
                    int gender=userInfo.getGender();
					Resources resource=getResources();
					// Only gender 0, 1 and 2 map to an entry of person_gender and a matching icon;
					// any other value leaves the gender view as the layout defined it.
					switch (gender) {
					case 0:
						genderView.setText(resource.getStringArray(R.array.person_gender)[0]);
						Drawable d0=resource.getDrawable(R.drawable.personal_gender_0);
						// setCompoundDrawables uses the drawable's existing bounds, so each icon
						// is first sized to its minimum width and height or it would not show.
						d0.setBounds(0, 0, d0.getMinimumWidth(), d0.getMinimumHeight());
						genderView.setCompoundDrawables(d0, null, null, null);
						break;
					case 1:
						genderView.setText(resource.getStringArray(R.array.person_gender)[1]);
						Drawable d1=resource.getDrawable(R.drawable.personal_gender_1);
						d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
						genderView.setCompoundDrawables(d1, null, null, null);
						break;
					case 2:
						genderView.setText(resource.getStringArray(R.array.person_gender)[2]);
						Drawable d2=resource.getDrawable(R.drawable.personal_gender_2);
						d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
						genderView.setCompoundDrawables(d2, null, null, null);
						break;
					}
					// The age number is followed by the per_sui string, so 25 is shown as "25"
					// plus that suffix.
					ageView.setText(userInfo.getAge()+resource.getString(R.string.per_sui));
					// A blank zone or signature shows a placeholder in gray and a real value shows
					// in black; color is reused for both views.
					if(AppUtils.isBlank(userInfo.getZone())){
						zoneView.setText(resource.getText(R.string.per_unknown));
						color = resource.getColor(R.color.gray);
					}else{
						zoneView.setText(userInfo.getZone());
						color = resource.getColor(R.color.black);
					}
					zoneView.setTextColor(color);
					if(AppUtils.isBlank(userInfo.getSign())){
						signatureView.setText(resource.getText(R.string.info_person_sign_none));
						color = resource.getColor(R.color.gray);
					}else{
						signatureView.setText(userInfo.getSign());
						color = resource.getColor(R.color.black);
					}
					signatureView.setTextColor(color);
					// Any onOff value other than 0 counts as online.
					if(userInfo.getOnOff() == 0){
						statusView.setImageResource(R.drawable.personal_status_offline);
					}else{
						statusView.setImageResource(R.drawable.personal_status_online);
					}
					if(!AppUtils.isBlank(userInfo.getUrl())){
						// Skips reloading when the URL equals the one already shown, including the
						// URL that onCreate preloaded from the database.
						if(!userInfo.getUrl().equals(avatarUrl)){
							avatarUrl = userInfo.getUrl();
							Bitmap cache;
							if (ImageCache.getInstance().isCached(avatarUrl)) {
				                cache = ImageCache.getInstance().decodeCachedBitmap(avatarUrl);
				                avatarView.setImageBitmap(cache);
				            } else {
								// loadBitmap receives a callback tied to this activity, and
								// whatever it returns at once is set on the view now.
								Bitmap cachedImage = ImageCache.getInstance().loadBitmap(avatarUrl, new ActivityImageCallback(PersonalPageActivity.this));
								avatarView.setImageBitmap(cachedImage);
				            }
						}
					}
					// friendStatus is already current here, because onResult assigns it before
					// sending the message.
					showChatButton();
				}
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Receives responses between onStart, which adds this activity as a BusiFlowProvider listener,
	 * and onStop. Only code 1011 is handled and other codes are ignored. The keys age, gender,
	 * jid, nickname, onoff, points, sign and zone are required, while face and isfriend are
	 * optional.
	 */
	@Override
	public void onResult(ResponseData responseObject){
		int responseCode = responseObject.code;
		JSONObject jsonContent = responseObject.body;
		try {
			if (1011 == responseCode) {
				Log.i("PersonalPageActivity", "1011,jsonContent.toString()--->"+jsonContent.toString());
				userInfo = new UserProfile();
				userInfo.setAge(jsonContent.getInt("age"));
				userInfo.setGender(jsonContent.getInt("gender"));
				userInfo.setJid(jsonContent.getString("jid"));
				userInfo.setNickName(jsonContent.getString("nickname"));
				userInfo.setOnOff(jsonContent.getInt("onoff"));
				userInfo.setPoints(jsonContent.getInt("points"));
				userInfo.setSign(jsonContent.getString("sign"));
				userInfo.setZone(jsonContent.getString("zone"));
				if(jsonContent.has("face")){
					String url = jsonContent.getString("face");
					userInfo.setUrl(url);
				}else{
					userInfo.setUrl(null);
				}
				if(jsonContent.has("isfriend")){
					friendStatus = jsonContent.getInt("isfriend");
				}
				// The view update is queued first; savePersonalInfo then stores the same
				// UserProfile object.
				handler.sendEmptyMessage(0);
				DBAdapter.getInstance(this).savePersonalInfo(userInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
                LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.personal_page);
		dataManager=DBAdapter.getInstance(this);
	    ExitApplication.getInstance().addActivity(this);
	    Intent intent = getIntent();
        jid = intent.getStringExtra("jid");
        // Strips the resource suffix, so "user@host/HuaLiao" becomes "user@host". The "jid" extra
        // must be present, because a null jid throws here.
        if (jid.endsWith("/HuaLiao")) {
            jid = jid.substring(0, jid.indexOf("/HuaLiao"));
        }
        num = intent.getIntExtra("num", 0);
		// The default of 1 means callers that omit the extra get the avatar preload below.
		anonymous = intent.getIntExtra("anonymous", 1);
	    Log.i("PersonalPageActivity", "------------>mJID:"+jid);
	    addFriend = intent.getBooleanExtra("addfriend", true);
	    draw = intent.getBooleanExtra("draw", false);
		noteRead = intent.getBooleanExtra("noteread", false);
		noteId =intent.getIntExtra("noteid", 0);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    rootLayout = (RelativeLayout) findViewById(R.id.personal_page_root);
		nicknameView = (TextView)findViewById(R.id.person_nickname);
		genderView = (TextView)findViewById(R.id.person_gender);
		ageView = (TextView)findViewById(R.id.person_age);
		zoneView = (TextView)findViewById(R.id.person_zone);
		signatureView = (TextView)findViewById(R.id.person_signature);
		avatarView = (ImageView)findViewById(R.id.person_avatar);
		statusView = (ImageView)findViewById(R.id.person_status);
		reportButton = (TextView)findViewById(R.id.btn_report);
		addFriendButton = (TextView)findViewById(R.id.btn_add_friend);
		personalNotesButton = (TextView)findViewById(R.id.btn_personal_notes);
		personalNotesButton.setOnClickListener(clickListener);
		// The report button is shown in both branches; only the add-friend button depends on the
		// "addfriend" extra.
		if(addFriend){
			reportButton.setVisibility(View.VISIBLE);
			reportButton.setOnClickListener(clickListener);
			addFriendButton.setVisibility(View.VISIBLE);
			addFriendButton.setOnClickListener(clickListener);
		}else{
			reportButton.setVisibility(View.VISIBLE);
			reportButton.setOnClickListener(clickListener);
			addFriendButton.setVisibility(View.GONE);
		}
		if(anonymous != 0){
			avatarUrl = DBAdapter.getInstance(PersonalPageActivity.this).getPersonalUrl(jid);
			Log.d("PersonalPageActivity", "mUrl=="+avatarUrl);
			// A URL of four characters or fewer is treated as absent and leaves the avatar view
			// unchanged.
			if (avatarUrl != null && avatarUrl.length() > 4) {
				if (ImageCache.getInstance().isCached(avatarUrl)) {
	                avatarBitmap = ImageCache.getInstance().decodeCachedBitmap(avatarUrl);
	                avatarView.setImageBitmap(avatarBitmap);
	            } else {
					Bitmap cachedImage = ImageCache.getInstance().loadBitmap(avatarUrl, new ActivityImageCallback(PersonalPageActivity.this));
					avatarView.setImageBitmap(cachedImage);
	            }
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().removeActivity(PersonalPageActivity.this);
		// The guard prevents a second recycle and also skips the case where no bitmap was decoded
		// in onCreate.
		if(avatarBitmap != null && !avatarBitmap.isRecycled()){
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unbinds whenever the page leaves the foreground and drops serviceProxy so it is not used
		// while unbound.
		if (bound) {
        	unbindService(serviceConnection);
            bound = false;
        }
        serviceProxy = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!bound) {
            // The result of bindService becomes bound, so a failed bind leaves it false and the
            // next onResume tries again.
            bound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with removeListener in onStop, so responses arrive only while the page is
		// started.
		BusiFlowProvider.getInstance().addListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		BusiFlowProvider.getInstance().removeListener(this);
	}
	
	int hiddenVisibility = View.INVISIBLE;
	
	final void showChatButton() {
		// Turns the add-friend button into a chat button for a friend with status 1, unless the
		// page was opened in draw mode. The new DrawPadOpenListener replaces clickListener on that
		// button.
		if (friendStatus == 1 && !draw) {
			reportButton.setVisibility(View.VISIBLE);
			reportButton.setOnClickListener(clickListener);
			addFriendButton.setVisibility(View.VISIBLE);
			addFriendButton.setText(getResources().getString(R.string.per_chat));
			Drawable drawable = getResources().getDrawable(R.drawable.icon_changeto_talk);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			addFriendButton.setCompoundDrawables(drawable, null, null, null);
			addFriendButton.setOnClickListener(new DrawPadOpenListener(this));
		}
	}
	
	View.OnClickListener clickListener = new PersonalPageClickListener(this);

	
	SharedPreferences preferences;
	
	// Touching outside the content area closes the page
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		// y is relative to this activity's content; a touch above the top or below rootLayout's
		// height finishes the page, e.g. y = 900 with a root height of 800.
		if(y<0||y>rootLayout.getHeight()){
			finish();
		}
		return super.onTouchEvent(event);
	}
	
}
