/*
 * Lets the user share a picture or recommend the app. onCreate reads the extras, fills the text
 * and preview, tags the three platform logos and starts the share SDK's token request, and the
 * static enableShareButtons opens sharing once the SDK has signed in. Clicking an unbound logo
 * runs OAuth in the embedded WebView; the share button posts the text and picture to every bound
 * platform. The chat service is bound from onStart to onStop, and the broadcast receiver is
 * registered from onCreate to onDestroy.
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
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a.a.a.a.common.AppContext;
import com.a.a.a.a.oauth.OAuth2;
import com.a.a.a.a.share.ShareService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;

/**
 * Recommends the app by SMS (extra sharereason "sms") or shares a picture (extras pic, full,
 * contactJID) through the share SDK to the platforms bound by OAuth (sina, tencent, renren).
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
	static Context context;
	/**
	 * Static, so all instances share them; isAuthorized, boundPlatforms and refreshAuthorization
	 * read them.
	 */
	static boolean sinaAuthorized, tencentAuthorized, renrenAuthorized;
	/**
	 * Starts false and is set only by enableShareButtons; onCreate reads it for the logos'
	 * clickability and refreshShareState for the share button.
	 */
	private static boolean sdkReady;
	/**
	 * An explicit component, so bindService in onStart reaches the app's own HuaLiaoService; the
	 * static block fills it once per class load.
	 */
	static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	Handler uiHandler = new ShareMessageHandler(this);
	/**
	 * Receives the long-press message, with what 7 and the platform tag as obj.
	 */
	Handler retryHandler = new ShareResultHandler(this);
	ChatService remoteService;
	SharedPreferences prefs;
	Dialog errorDialog, dialog;
	private Dialog progressDialog;
	PopupWindow contactPopup;
	Button smsButton;
	ContactListAdapter contactAdapter;
	SendFileInfo shareHelper;
	Intent intent;
	View sinaLogo, tencentLogo, renrenLogo;
	/**
	 * Platform of the logo last clicked, read from its tag; empty until a logo is clicked.
	 */
	String shareTarget = "";
	private View shareButton, recommendButton;
	private EditText shareText;
	private WebView authView;
	/**
	 * picture is the file path from extra pic, null for a recommendation; reason is extra
	 * sharereason.
	 */
	private String picture, reason;
	/**
	 * True while a successful bindService still needs its unbindService; onStop and
	 * handleServiceLost clear it.
	 */
	private boolean bound;
	private final ServiceConnection serviceConnection = new ShareServiceConnection(this);
	private final BroadcastReceiver receiver = new ShareBroadcastReceiver(this);

	/** The share SDK has signed in: the share buttons may be used. */
	static void enableShareButtons() {
		sdkReady = true;
	}

	/**
	 * Builds a new cancelable alert from error_sdcard with the given text and keeps it in
	 * errorDialog, where the close listener can reach it.
	 */
	static void showSaveError(ShareActivity activity, int textId) {
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		((TextView) view.findViewById(R.id.sd_text)).setText(textId);
		view.findViewById(R.id.confirm_button).setOnClickListener(new ShareDialogCloseClickListener(activity));
		activity.errorDialog.setContentView(view);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
	}

	static void handleServiceLost(ShareActivity activity) {
		// With bound cleared, the next onStart binds again and onStop skips unbindService.
		activity.bound = false;
	}

	final void refreshShareState() {
		// Sharing needs both a signed-in SDK and a picture path.
		shareButton.setEnabled(sdkReady && picture != null);
		// E.g. pic set and no sharereason hides the SMS recommendation; reason "sms" or no picture
		// shows it.
		recommendButton.setVisibility("sms".equals(reason) || picture == null ? View.VISIBLE : View.GONE);
	}

	final void refreshAuthorization() {
		// Hides the OAuth page, then marks each logo selected exactly when its platform is bound.
		authView.setVisibility(View.GONE);
		sinaLogo.setSelected(sinaAuthorized);
		tencentLogo.setSelected(tencentAuthorized);
		renrenLogo.setSelected(renrenAuthorized);
	}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			// Drops the focus that the msm click gave the popup before closing it.
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	private boolean isAuthorized(String platform) {
		// Any tag other than sina or tencent falls through to renren's flag.
		return "sina".equals(platform) ? sinaAuthorized : "tencent".equals(platform) ? tencentAuthorized
				: renrenAuthorized;
	}

	/** The bound platforms joined by commas, or "default" when none is bound. */
	private static String boundPlatforms() {
		StringBuilder eps = new StringBuilder();
		// Walks the platforms in the fixed order sina, tencent, renren; e.g. tencent and renren
		// bound gives "tencent,renren".
		for (String ep : new String[] { sinaAuthorized ? "sina" : null, tencentAuthorized ? "tencent" : null,
				renrenAuthorized ? "renren" : null }) {
			if (ep != null) {
				// A comma goes before every platform but the first.
				eps.append(eps.length() == 0 ? "" : ",").append(ep);
			}
		}
		return eps.length() == 0 ? "default" : eps.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msm:
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			// Sets the shared flag that onResume reads to pick the no-unread icon.
			AppUtils.vibrateEnabled = true;
			// The msm button toggles the popup: it opens at the top right with the button hidden,
			// or the popup closes.
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(smsButton, Gravity.RIGHT | Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
			} else {
				dismissContactPopup();
			}
			break;
		case R.id.sina_logo:
		case R.id.tencent_logo:
		case R.id.renren_logo:
			shareTarget = (String) v.getTag();
			// Only an unbound platform starts OAuth; its authorization page shows in the WebView.
			if (!isAuthorized(shareTarget)) {
				authView.setVisibility(View.VISIBLE);
				OAuth2.create(shareTarget, getString(R.string.sdk_app_key), getString(R.string.sdk_app_secret),
						getString(R.string.sdk_redirect_url)).authorize(authView, new ShareCallback(this));
			}
			break;
		case R.id.share_button:
			// A new progress dialog each time; hideProgress closes only the one referenced last.
			progressDialog = new Dialog(this, R.style.theme_dialog_alert);
			View view = LayoutInflater.from(this).inflate(R.layout.window_layout, null);
			((TextView) view.findViewById(R.id.progress_message)).setText(R.string.sharing);
			progressDialog.setContentView(view);
			progressDialog.show();
			// Sends the text as edited with the picture path to all bound platforms, or "default"
			// when none is bound; ShareStatusListener gets the outcome.
			ShareService.getInstance().uploadStatus(boundPlatforms(), shareText.getText().toString(), picture,
					new ShareStatusListener(this));
			break;
		case R.id.recommend_sms:
			// smsto: with no number opens an SMS draft holding the recommendation text and no
			// recipient.
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", getString(R.string.share_recommend_text));
			startActivity(sms);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on a bound platform unbinds it.
		if (!isAuthorized((String) v.getTag())) {
			// Returns false for an unbound platform, so the long press is not consumed.
			return false;
		}
		retryHandler.sendMessage(Message.obtain(retryHandler, 7, v.getTag()));
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		// The static context always points at the most recently created instance.
		context = this;
		// Registered here and removed in onDestroy.
		ExitApplication.getInstance().addActivity(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.applyWindowSkin(prefs, findViewById(R.id.share_title), null, null, null);
		reason = getIntent().getStringExtra("sharereason");
		picture = getIntent().getStringExtra("pic");
		shareText = (EditText) findViewById(R.id.share_text);
		String contact = getIntent().getStringExtra("contactJID");
		// E.g. contactJID xmpp:friend@host has scheme-specific part friend@host, so " @friend"
		// follows the picture text.
		shareText.setText(picture == null ? getString(R.string.share_recommend_text)
				: getString(R.string.share_picture_text) + (contact == null ? "" : " @" + Uri.parse(contact).getSchemeSpecificPart().split("@")[0]));
		ImageView preview = (ImageView) findViewById(R.id.share_picture);
		if (picture != null) {
			preview.setImageBitmap(BitmapFactory.decodeFile(picture));
			// "full" shows the whole picture, otherwise its middle fills the frame.
			preview.setScaleType("yes".equals(getIntent().getStringExtra("full")) ? ImageView.ScaleType.FIT_CENTER
					: ImageView.ScaleType.CENTER_CROP);
		} else {
			preview.setVisibility(View.GONE);
		}
		sinaLogo = findViewById(R.id.sina_logo);
		tencentLogo = findViewById(R.id.tencent_logo);
		renrenLogo = findViewById(R.id.renren_logo);
		String[] platforms = { "sina", "tencent", "renren" };
		View[] logos = { sinaLogo, tencentLogo, renrenLogo };
		// Tags the logos with their platform names in matching order, which the click handlers and
		// isAuthorized read.
		for (int i = 0; i < logos.length; i++) {
			logos[i].setTag(platforms[i]);
			logos[i].setOnClickListener(this);
			logos[i].setOnLongClickListener(this);
			logos[i].setClickable(sdkReady);
		}
		authView = (WebView) findViewById(R.id.share_auth_view);
		shareButton = findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		recommendButton = findViewById(R.id.recommend_sms);
		recommendButton.setOnClickListener(this);
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_pop, null);
		// A fifth of the display wide and the display height less 100 pixels tall, focusable.
		contactPopup = new PopupWindow(layout, getWindowManager().getDefaultDisplay().getWidth() / 5,
				getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// The background drawable together with outside touch lets a touch outside the popup close
		// it.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView list = (ListView) layout.findViewById(R.id.talkpersonlist);
		list.setAdapter(contactAdapter);
		list.setOnItemClickListener(new ShareItemClickListener(this));
		list.setOnItemLongClickListener(new CloseChatLongClickListener2(this));
		layout.findViewById(R.id.showdialogImg).setOnClickListener(new ShareCloseClickListener(this));
		contactPopup.setOnDismissListener(new ShareDismissListener(this));
		// Sets the initial button and logo state from the extras and the static flags.
		refreshShareState();
		refreshAuthorization();
		IntentFilter filter = new IntentFilter();
		// The receiver takes chat and system changes and the three storage errors.
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		registerReceiver(receiver, filter);
		// ShareSdkInitListener receives the token request's result.
		AppContext.getInstance().requestToken(this, getString(R.string.sdk_app_id), getString(R.string.sdk_app_key),
				new ShareSdkInitListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The icon follows the shared AppUtils flag, which a click on the msm button sets.
		smsButton.setBackgroundResource(AppUtils.vibrateEnabled ? R.drawable.icon_no_sms
				: R.drawable.icon_have_noread_sms);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!bound) {
			// bound stays false when bindService fails, so a later onStart tries again.
			bound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the contact popup before the screen stops.
		dismissContactPopup();
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		ExitApplication.getInstance().removeActivity(this);
	}
}
