/*
 * Runs a shared drawing screen for one chat contact with two stacked layers: the user's own
 * strokes are drawn on myPaintView, and the contact's strokes are replayed on paintView beneath
 * it. onResume reads the contact from the launching intent, binds the chat service and loads
 * stored drawings. changeCurrentChat attaches a chat session and replays the contact's stored
 * messages, and onResult handles server replies for quick texts, guessing words, purchases and
 * profiles. Stroke points travel as chat text through sendTextMessage, and a single-thread
 * executor runs sends, history saves and replays in the order they are queued. The launchingChild
 * flag decides whether onPause calls releaseServices: it is set before a child screen opens, so
 * the binding survives, and onResume clears it again.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import b.c.a.g.t;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.ChatHistoryStore;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.FriendList2;
import com.lanberix.hualiao.mode.HistoryAdapter;
import com.lanberix.hualiao.mode.HistoryCache;
import com.lanberix.hualiao.mode.PositionedText;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.mode.SharedBuffers;
import com.lanberix.hualiao.mode.ThreadSafeFlag;
import com.lanberix.hualiao.mode.UserProfile;
import com.lanberix.hualiao.service.Contact;
import com.lanberix.hualiao.service.Message;
import com.lanberix.hualiao.service.aidl.Chat;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.aidl.ContactManager;
import com.lanberix.hualiao.service.aidl.IChatManager;
import com.lanberix.hualiao.service.aidl.IChatManagerListener;
import com.lanberix.hualiao.service.aidl.MessageListener;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.JsonRequestBuilder;
import com.lanberix.hualiao.service.myservice.ReplayDrawThread;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.DrawTools;
import com.lanberix.hualiao.utils.NetworkUtils2;
import com.lanberix.hualiao.utils.SoundPlayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click and editor listener, and as the ResultCallback that BusiFlowProvider calls
 * with server replies. onCreate registers it there and onDestroy removes it, so onResult only
 * arrives between those two calls.
 */
public class DrawPad extends BaseActivity implements
		android.view.View.OnClickListener, TextView.OnEditorActionListener,
		ResultCallback {

	/**
	 * Shared by every instance and built once in the static block below. onResume binds it only
	 * while serviceBound is false.
	 */
	private static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}
	/**
	 * The user's own layer. It takes brushPaint, its point cursor decides what sendTextMessage and
	 * releaseServices send, and the clean button erases it.
	 */
	PaintView myPaintView;
	/**
	 * The contact's layer. ReplayDrawThread draws stored and incoming strokes on it, and onDestroy
	 * saves its color and stroke width for the next visit.
	 */
	DrawView paintView;
	DrawTools drawTools;

	private Display display;
	private Paint brushPaint;
	private Paint backPaint;
	boolean soundEnabled = false;
	/**
	 * One sound player handed to both layers in onCreate and released in onDestroy.
	 */
	SoundPlayer drawCache;

	private boolean serviceBound;
	/**
	 * While true, onPause keeps the service bound, and onResume skips the full reload and only
	 * reapplies the brush. Every branch that opens a child screen for this contact sets it first,
	 * and onResume sets it back to false at its end.
	 */
	boolean launchingChild = false;
	// True while changeCurrentChat replays the friend's stored messages, whose text is saved already.
	private boolean replaying = false;
	private Button paintButton;
	Button cleanButton;
	private Button greetButton;
	private Button historyButton;
	private Button inputButton;
	private Button pianoButton;
	private Button gobangButton;
	Button boxButton;
	ImageView faceButton;
	TextView nameText;
	TextView verifyText;
	Button cameraButton;

	private int paintColor;
	/**
	 * Handed to PaintView and stored in ChatHistoryStore.handler, so other components can reach
	 * this screen through it; ChatHistoryStore.handler is cleared in onDestroy. Within this class
	 * it receives message 5 after each incoming text and message 6 with a new face URL.
	 */
	Handler uiHandler = new DrawPadHandler(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(
			this);
	/**
	 * A plain main-thread handler, used only to post the overtime toast from closeProgressDialog.
	 */
	Handler handler = new Handler();

	RelativeLayout moreLayout;

	final List messages = new ArrayList();
	Chat chatSession;
	IChatManager sessionFactory;
	ChatService chatService;
	ContactManager contactManager;
	Contact currentContact;
	TextView otrStateText;
	/**
	 * The listener objects are created once, so the same instances can be unregistered in
	 * changeCurrentChat and releaseServices.
	 */
	final MessageListener messageListener = new ChatMessageCallback(this);
	final IChatManagerListener sessionListener = new ChatCreatedListener(this);
	private final ServiceConnection serviceConnection = new ChatServiceConnection(
			this);
	final PresenceCallbackImpl contactListener = new PresenceCallbackImpl(this);

	PopupWindow contactPopup;
	ContactListAdapter contactAdapter;

	/**
	 * When true, updateAvatarId ignores every new id.
	 */
	boolean avatarLocked;

	SharedPreferences prefs;

	int screenWidth;
	int screenHeight;
	RelativeLayout msgLayout;
	Button smsButton;
	ImageView historyToggle;
	/**
	 * Registered in onStart but unregistered only in onDestroy, so it still receives its broadcast
	 * while the activity is stopped.
	 */
	private BroadcastReceiver actionReceiver = new FinishReceiver(this);
	String avatarId;

	/**
	 * Filled by onResult from a 1004 reply with hhcctype 1; chooseQuestion picks an entry by
	 * index.
	 */
	List questions = null;
	ChatListItem currentQuestion = null;

	/**
	 * Registered in onStart and unregistered in onStop, so it is active only while the screen is
	 * visible.
	 */
	BroadcastReceiver chatReceiver = new SystemStatusReceiver(this);

	/**
	 * Both bitmaps come from BitmapCache under the keys "backbm" and "frontkbm", the same keys
	 * loadDrawHistory and onResume use, so all three work on the same pixels.
	 */
	Bitmap backBitmap;
	Bitmap frontBitmap;
	/**
	 * Set by saveScreenshot and read by showShareDialog, so a share dialog shows the most recent
	 * screenshot.
	 */
	String screenFileName = "";

	/**
	 * A single worker thread, so sends, history saves and stroke replays run one at a time in
	 * submission order. releaseServices depends on this to send its flag messages in sequence.
	 */
	Executor executor = Executors.newSingleThreadExecutor();

	Bitmap screenBitmap = null;
	Bitmap thumbBitmap;

	/**
	 * Gates the type 1 path of sendTextMessage; it changes only through setDrawingEnabled.
	 */
	boolean drawingEnabled = false;

	ProgressDialog progressDialog = null;

	/**
	 * Created anew in each full onResume, so every visit starts an empty log. It collects
	 * "name:text" lines from incoming texts and the text-input result, and the clean button
	 * empties it.
	 */
	private StringBuilder chatLog = null;

	Intent launchIntent;

	// Cuts off everything from the "#*#**#*#" marker on
	static String stripSuffix(String jid) {
		if (jid == null || !jid.contains("#*#**#*#")) {
			return jid;
		}
		return jid.substring(0, jid.indexOf("#*#**#*#"));
	}

	int counter = 0;

	String pendingText = "";

	Dialog alertDialog;
	Dialog shareDialog;
	Dialog sdcardErrorDialog;

	/**
	 * Joins the contact's name with a non-empty resource in parentheses: name "user1" with
	 * resource "pad" becomes "user1(pad)". An empty resource leaves the name as it is.
	 */
	final void updateTitle() {
		String displayName = this.currentContact.getName();
		final String presenceText = currentContact.getResource();
		if (!"".equals(presenceText)) {
			displayName = displayName + "(" + presenceText + ")";
		}
	}

	/**
	 * Keeps the part before the first '@', so "user1@host/res" gives "user1". Null gives null. The
	 * jid must contain '@', because otherwise indexOf returns -1 and substring throws.
	 */
	static String stripDomain(String jid) {
		if (jid == null) {
			return null;
		}
		return jid.substring(0, jid.indexOf('@'));
	}

	/**
	 * Base stroke paint with round joins and caps, so consecutive segments meet without gaps.
	 * Color, alpha and width are set later, for brushPaint in onResume and onActivityResult.
	 */
	static Paint createPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	Context hostContext = this;

	/**
	 * Builds a new dialog on each call and keeps it in sdcardErrorDialog; saveScreenshot checks
	 * that field so it does not open a second one while the first is showing.
	 */
	void showSdcardError(int text) {
		sdcardErrorDialog = new Dialog(DrawPad.this,
				R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(DrawPad.this);
		View layout = inflater.inflate(R.layout.error_sdcard, null);

		View okButton = layout.findViewById(R.id.confirm_button);
		TextView textView = (TextView) layout.findViewById(R.id.sd_text);
		textView.setText(text);
		okButton.setOnClickListener(new DismissPopupListener(DrawPad.this));

		sdcardErrorDialog.setContentView(layout);
		sdcardErrorDialog.setCancelable(true);
		sdcardErrorDialog.show();
	}

	/**
	 * The message joins the title string with the user's points, read from "my_points" with 0 as
	 * the default. The OK button hands the points, the cost and the privilege id to
	 * PurchaseClickListener. For example, the piano button calls this with id "4" and cost 100.
	 */
	private void showPrivilegeDialog(int titleRes, String privilegeId,
			int cost) {
		int points = prefs.getInt("my_points", 0);
		String message = getString(titleRes)
				+ "\u60a8\u73b0\u5728\u6709" + points
				+ "\u79ef\u5206,\u786e\u5b9a\u5f00\u901a\u5417?";
		privilegeDialog = new Dialog(DrawPad.this, R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(DrawPad.this);
		View layout = inflater.inflate(R.layout.privilege_dialog, null);

		View okButton = layout.findViewById(R.id.confirm_button);
		View cancelButton = layout.findViewById(R.id.cancel_button);
		TextView textView = (TextView) layout.findViewById(R.id.privilege);
		textView.setGravity(17);
		textView.setText(message);
		okButton.setOnClickListener(new PurchaseClickListener(this, points,
				cost, privilegeId));
		cancelButton.setOnClickListener(new DismissDialogListener(this));

		privilegeDialog.setContentView(layout);
		privilegeDialog.setCancelable(true);
		privilegeDialog.show();
	}

	/**
	 * Switches the chat session to the given contact and replays what that contact has sent. It
	 * must run while the service objects are set, because sessionFactory is used without a null
	 * check. When contactManager is missing or finds no match, the passed contact becomes
	 * currentContact, and a non-empty resource from the argument is always copied onto it.
	 */
	final void changeCurrentChat(Contact contact) throws RemoteException {
		// The old session is detached first, so its messages no longer reach messageListener once
		// the new contact is shown.
		if (chatSession != null) {
			chatSession.setOnline(false);
			chatSession.unregisterListener(messageListener);
		}
		chatSession = sessionFactory.openChat(contact);
		if (chatSession != null) {
			chatSession.setOnline(true);
			chatSession.registerListener(messageListener);
			sessionFactory.addChat(chatSession);
			String otrState = chatSession.getToken();
			// Any token other than the three named ones, null included, shows the plaintext status
			// string.
			String stateText = "ENCRYPTED".equals(otrState) ? getString(R.string.chat_otrstate_encrypted)
					: "FINISHED".equals(otrState) ? getString(R.string.chat_otrstate_finished)
					: "AUTHENTICATED".equals(otrState) ? getString(R.string.chat_otrstate_authenticated)
					: getString(R.string.chat_otrstate_plaintext);
			if (otrStateText != null) {
				otrStateText.setText(stateText);
			}
		}
		if (contactManager != null) {
			currentContact = contactManager.getContact(contact.getJid());
		}
		String resource = contact.getResource();
		if (currentContact == null) {
			currentContact = contact;
		}
		if (!"".equals(resource)) {
			currentContact.setResource(resource);
		}
		updateTitle();
		// Cleared before the replay, so messages from a previous contact are not mixed in.
		messages.clear();
		if (chatSession != null) {
			chatSession.setOnline(true);
			List list = chatSession.getMessages();
			StringBuffer buffer = new StringBuffer();
			for (Message message : (List<Message>) list) {
				// The chat keeps my sent messages too; only the friend's are replayed.
				if (!currentContact.getJid().equals(t.d(message.getFrom())))
					continue;
				// Quote entities are turned back into quotes, so stored JSON bodies parse in
				// handleJsonMessage.
				String body = message.getBody().replaceAll("&quot;", "\"");
				// JSON bodies are handled as commands; the replaying flag stops handleJsonMessage
				// from saving their text a second time.
				if (body.contains("btype\":")) {
					replaying = true;
					handleJsonMessage(body);
					replaying = false;
					continue;
				}
				// Stroke bodies are joined with '|'. For example, bodies "1|2|00000|3" and
				// "4|00000|5" build "1|2|00000|3|4|00000|5|".
				if (body.contains("00000|")) {
					buffer.append(body);
					buffer.append("|");
				}
			}
			int length = buffer.length();
			// Replay the stored strokes unless they contain the end marker
			if (length > 0
					&& !buffer.substring(0, length - 1).contains("800000")) {
				// Drops the trailing separator, so the example above is parsed as
				// "1|2|00000|3|4|00000|5".
				length--;
				int[] points = AppUtils.parseIntArray(buffer.substring(0, length));
				Log.d("DrawPad", "1020");
				// The replay runs on the executor, so it waits behind any send or replay already
				// queued.
				executor.execute(new ReplayDrawThread(paintView, points));
			}
		}
	}

	/**
	 * Expects saveScreenshot to have set screenFileName first. If the file cannot be decoded, the
	 * photo area keeps its default background.
	 */
	final void showShareDialog(String sdcardPath) {
		shareDialog = new Dialog(DrawPad.this, R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(DrawPad.this);
		View layout = inflater.inflate(R.layout.share_drawpad, null);

		View okButton = layout.findViewById(R.id.confirm_button);
		View cancelButton = layout.findViewById(R.id.cancel_button);
		TextView positionText = (TextView) layout.findViewById(R.id.position);
		positionText.setText(sdcardPath + "/hualiao/screen/");
		View photoView = layout.findViewById(R.id.drawphote);
		screenBitmap = BitmapCache.decodeFile(sdcardPath + "/hualiao/screen/"
				+ screenFileName);
		if (screenBitmap != null) {
			photoView.setBackgroundDrawable(new BitmapDrawable(screenBitmap));
		}
		okButton.setOnClickListener(new DrawPadShareClickListener(this, photoView,
				sdcardPath));
		cancelButton.setOnClickListener(new DrawPadShareCancelListener(this,
				photoView));
		shareDialog.setOnCancelListener(new DrawPadCancelListener(this));
		shareDialog.setContentView(layout);
		shareDialog.setCancelable(true);
		shareDialog.show();
	}

	/**
	 * The chosen word is sent as a type 0 message, so the body goes out unchanged. With no list
	 * loaded, currentQuestion keeps its previous value. Both layers are cleared first: the front
	 * bitmap becomes transparent (0) and the back is filled with every bit set.
	 */
	final void chooseQuestion(int index) {
		if (questions != null) {
			currentQuestion = (ChatListItem) questions.get(index);
		}
		frontBitmap.eraseColor(0);
		backBitmap.eraseColor(-1);
		myPaintView.invalidate();
		paintView.invalidate();
		sendTextMessage(0, JsonRequestBuilder.buildHhccWriteRequest(
				currentQuestion.title, currentQuestion.subtitle,
				currentQuestion.note));
	}

	/**
	 * Returns null when BitmapCache finds no storage path, and in that case also hides the status
	 * text and shows a toast.
	 */
	final String checkSdcardPath() {
		String path = BitmapCache.getSdPath();
		if (path == null) {
			verifyText.setVisibility(View.GONE);
			Toast.makeText(this, R.string.disc, Toast.LENGTH_LONG).show();
			path = null;
		}
		return path;
	}

	/**
	 * A name containing the marker is cut at it. A name containing the domain string tested here
	 * is replaced by the personal name stored for the current contact. Any other name is kept, and
	 * a null lookup result becomes "".
	 */
	final String getDisplayName(String name) {
		String result;
		if (name != null && name.contains("#*#**#*#")) {
			result = name.substring(0, name.indexOf("#*#**#*#"));
		} else {
			if (name.contains("@chat.example")) {
				result = DBAdapter.getInstance(this).getPersonalName(
						currentContact.getJid());
			} else {
				result = name;
			}
			if (result == null) {
				result = "";
			}
		}
		return result;
	}

	/**
	 * A null id counts as "", so avatarId is never set to null here.
	 */
	final void updateAvatarId(String id) {
		if (!avatarLocked) {
			if (id == null) {
				id = "";
			}
			if (!id.equals(avatarId)) {
				avatarId = id;
			}
		}
	}

	/**
	 * Record 1 holds the contact's strokes and replays on paintView through the executor. Record 0
	 * holds the user's own strokes, plays on myPaintView in the calling thread and enables the
	 * clean button. Each cached bitmap is erased before its replay so old strokes do not remain.
	 * Each half catches Exception and OutOfMemoryError on its own, so a failure in the first still
	 * lets the second run.
	 */
	final void loadDrawHistory(String jid) {
		String shortJid = stripDomain(jid);
		Log.d("DrawPad", "drawHerHis-->");
		try {
			String data = HistoryCache.getInstance(this).readRecord(shortJid, 1);
			if (data != null) {
				int[] points = AppUtils.parseIntArray(data);
				Bitmap bitmap = BitmapCache.getInstance().getBitmap("backbm",
						screenWidth, screenHeight);
				if (bitmap != null) {
					bitmap.eraseColor(0);
				}
				executor.execute(new ReplayDrawThread(paintView, points,
						(byte) 0));
			}
		} catch (Exception e) {
			Log.e("DrawPad", "drawHerHis-->" + e);
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		Log.d("DrawPad", "drawMyHis-->");
		try {
			String data = HistoryCache.getInstance(this).readRecord(shortJid, 0);
			if (data != null) {
				int[] points = AppUtils.parseIntArray(data);
				Bitmap bitmap = BitmapCache.getInstance().getBitmap(
						"frontkbm", screenWidth, screenHeight);
				if (bitmap != null) {
					bitmap.eraseColor(0);
				}
				myPaintView.playPaintData(points, null);
				cleanButton.setEnabled(true);
			}
		} catch (Exception e) {
			Log.e("DrawPad", "drawMyHis-->" + e);
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag tells a timeout (true) from an answer (false). Either way a showing dialog is
	 * dismissed and the timer task is cancelled. Only an answer opens GreetActivity, with
	 * launchingChild set so the coming pause keeps the binding. Only a timeout posts the overtime
	 * toast. After a timeout progressDialog is null, so an answer that arrives late opens nothing.
	 */
	final void closeProgressDialog(boolean flag) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
			if (!flag) {
				launchingChild = true;
				launchIntent = new Intent(DrawPad.this, GreetActivity.class);
				startActivityForResult(launchIntent, 0);
			}
		}
		if (task != null) {
			task.cancel();
		}
		if (flag) {
			handler.post(new DrawPadOvertimeToast(this));
		}
	}

	Animation buttonAnim;
	private Animation toastTopAnim;
	private Animation toastBottomAnim;

	/**
	 * Builds both layers, one in each container (paintview2 for the contact's, paintview1 for the
	 * user's), and shares one sound player between them. It also sets up the first-run guide and
	 * the contact popup.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusiFlowProvider.getInstance().addListener(this);

		ExitApplication.getInstance().addActivity(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		buttonAnim = AnimationUtils.loadAnimation(this, R.anim.myanim);
		toastTopAnim = AnimationUtils.loadAnimation(this, R.anim.mtoptoastam);
		toastBottomAnim = AnimationUtils.loadAnimation(this,
				R.anim.mbottomtoastam);

		setContentView(R.layout.drawpad);

		cleanButton = (Button) findViewById(R.id.mclean);
		cleanButton.setOnClickListener(this);

		paintButton = (Button) findViewById(R.id.mpaint);

		paintButton.setOnClickListener(this);

		cameraButton = (Button) findViewById(R.id.camera);
		cameraButton.setOnClickListener(this);
		historyToggle = (ImageView) findViewById(R.id.showhistroy);
		historyToggle.setOnClickListener(this);
		historyList = (ListView) findViewById(R.id.talklistview);
		historyList.setOnItemClickListener(new ItemClickListener(this));
		cameraButton.setOnTouchListener(new PanelTouchListener(this));
		greetButton = (Button) findViewById(R.id.mgreet);
		greetButton.setOnClickListener(this);
		boxButton = (Button) findViewById(R.id.mbox);
		boxButton.setOnClickListener(this);
		historyButton = (Button) findViewById(R.id.history);
		historyButton.setOnClickListener(this);
		display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		faceButton = (ImageView) findViewById(R.id.mface);
		faceButton.setOnClickListener(this);
		inputButton = (Button) findViewById(R.id.input);
		inputButton.setOnClickListener(this);
		pianoButton = (Button) findViewById(R.id.piano);
		pianoButton.setOnClickListener(this);
		gobangButton = (Button) findViewById(R.id.gobang);
		gobangButton.setOnClickListener(this);
		findViewById(R.id.mguess).setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.mname);
		verifyText = (TextView) findViewById(R.id.verification);
		moreLayout = (RelativeLayout) findViewById(R.id.more);

		int i = screenHeight;
		this.backPaint = createPaint();
		this.drawCache = new SoundPlayer(this, 2);

		this.paintView = new DrawView(this, screenWidth, i,
				this.backPaint, drawCache, true);

		// Started once paintView exists, so the piano player reaches the friend's layer.
		new Thread(new DrawingLoadTask(this, (byte) 0)).start();

		this.paintView.setBackgroundColor(0);
		RelativeLayout paintLayout2 = (RelativeLayout) findViewById(R.id.paintview2);

		paintLayout2.addView(this.paintView);

		RelativeLayout paintLayout = (RelativeLayout) findViewById(R.id.paintview1);

		int j = screenHeight;
		this.brushPaint = createPaint();

		this.myPaintView = new PaintView(this, screenWidth, j,
				this.brushPaint, this, this.drawCache, this.uiHandler);

		// The user's layer starts with opaque black, and its background alpha of 150 below lets
		// the contact's layer show through.
		this.myPaintView.recordColor(0xff000000);
		this.myPaintView.setBackgroundColor(0);
		paintLayout.addView(this.myPaintView);
		this.myPaintView.getBackground().setAlpha(150);

		// Both views are sized to the full display, and recordScale passes the same size to the
		// user's layer.
		this.myPaintView.recordScale(screenWidth, screenHeight);

		this.myPaintView.requestFocus();

		this.myPaintView.setFocusable(true);
		// These bitmaps share the cache keys that loadDrawHistory and onResume erase, so clearing
		// them there also clears these fields.
		frontBitmap = BitmapCache.getInstance().getBitmap("frontkbm", screenWidth, screenHeight);
		backBitmap = BitmapCache.getInstance().getBitmap("backbm", screenWidth, screenHeight);

		guideView = findViewById(R.id.drawpad_guide);
		guideView.setOnClickListener(this);

		// The guide is shown only on the first visit while the novice flag is set: the counter
		// "drawpad_activity" goes from 0 to 1 and is saved, and every later visit finds it above 0
		// and hides the guide.
		boolean isNovice = prefs.getBoolean("novice_guide_flag", true);
		if (isNovice) {
			int activity = prefs.getInt("drawpad_activity", 0);
			if (activity <= 0) {
				SharedPreferences.Editor editor = this.prefs.edit();

				++activity;

				editor.putInt("drawpad_activity", activity);

				editor.commit();

				guideView.setVisibility(View.VISIBLE);
			} else {
				guideView.setVisibility(View.GONE);
			}
		} else {
			guideView.setVisibility(View.GONE);
		}
		layoutView = findViewById(R.id.drawpad_layout);
		AppUtils.applyWindowSkin(prefs, null, null, layoutView, null);

		msgLayout = (RelativeLayout) findViewById(R.id.msglayout);
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		LinearLayout contactLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.contact_pop, null);
		// The popup is a fifth of the screen wide and 100 px shorter than the screen; on a
		// 720x1280 display that is 144 x 1180. Its focusable argument is true so the list gets
		// touches.
		contactPopup = new PopupWindow(contactLayout,
				getWindowManager().getDefaultDisplay().getWidth() / 5,
				getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// A background drawable is set so outside touches can dismiss the popup.
		this.contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);

		ListView contactList = (ListView) contactLayout
				.findViewById(R.id.talkpersonlist);
		Log.d("DrawPad", "contactAdapter==" + contactAdapter);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(itemClickListener);
		contactList.setOnItemLongClickListener(itemLongClickListener);

		ImageView closeButton = (ImageView) contactLayout
				.findViewById(R.id.showdialogImg);
		closeButton.setOnClickListener(new CloseFocusableDismissListener(this));
		this.contactPopup.setOnDismissListener(new PopupDismissListener(this));
		// A static field, so only the most recently created instance receives through it;
		// onDestroy sets it back to null.
		ChatHistoryStore.handler = uiHandler;
	}

	/**
	 * The type sendTextMessage uses when leaving the screen with unsent points; unlike type 1, it
	 * ignores drawingEnabled.
	 */
	private static final int DRAWPAD_DISMISS = 2;

	/**
	 * Scheduled for 5000 ms when quick texts are requested in onActivityResult;
	 * closeProgressDialog cancels it.
	 */
	private TimerTask task;
	ListView historyList;
	HistoryAdapter historyAdapter = null;

	DBAdapter privilegeDatabase;

	/**
	 * Type 1 sends only when drawing is enabled; it and type 2 replace the text with the joined
	 * pending points up to the cursor, queue a SendChatTextTask and clear the points. Those two
	 * types, type 0 and the other types all fall through to the chat send below; the other types
	 * send an empty body. If no session exists and sessionFactory is null, sendMessage throws a
	 * NullPointerException that the catch swallows, so nothing is sent.
	 */
	public final void sendTextMessage(int type, String text) {
		try {
			if (type == 1) {
				if (!drawingEnabled) {
					return;
				}
				text = AppUtils.joinInts(SharedBuffers.pixelBuffer,
						myPaintView.cursor);
				String jid = stripDomain(currentContact.getJid());
				if (jid == null) {
					return;
				}
				executor.execute(new SendChatTextTask(this, jid, text));
				myPaintView.clearPoints();
			} else if (type == DRAWPAD_DISMISS) {
				text = AppUtils.joinInts(SharedBuffers.pixelBuffer,
						myPaintView.cursor);
				String jid = stripDomain(currentContact.getJid());
				if (jid == null) {
					return;
				}
				executor.execute(new SendChatTextTask(this, jid, text));
				myPaintView.clearPoints();
			} else if (type != 0) {
				text = "";
			}
			// Every message is addressed to the full jid with type 200; the session is opened
			// lazily on first use.
			Message message = new Message(currentContact.getFullJid(), 200);
			message.setBody(text);
			if (chatSession == null && sessionFactory != null) {
				chatSession = sessionFactory.openChatWithListener(currentContact,
						messageListener);
				chatSession.setOnline(true);
			}
			chatSession.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles JSON commands from the contact, both live and during a replay from
	 * changeCurrentChat. btype 1003 carries a text and 1004 with hhcctype 2 starts a guessing
	 * round; any other value is ignored. A parse error is printed and the message is dropped.
	 */
	public final void handleJsonMessage(String val) {
		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(val)
					.nextValue();

			switch (jsonObject.getInt("btype")) {
			case 1003:
				jsonObject.getInt("qId");
				if (jsonObject.getString("qtext").trim() != null) {
					cleanButton.setEnabled(true);
				}
				// The log prefix is the contact's remark from AppUtils.cacheMap when it is
				// non-empty, otherwise the name with the marker cut off. With no contact, the
				// friend string is used with no colon. For example, remark "r" and qtext "hi"
				// append "r:hi\n".
				if (currentContact != null
						&& currentContact.getJid() != null) {
					String user = currentContact.getName();
					if (AppUtils.cacheMap.containsKey(currentContact
							.getJid())) {
						String remark = (String) AppUtils.cacheMap
								.get(currentContact.getJid());
						if (remark != null && !"".equals(remark)) {
							chatLog.append(remark
									+ ":"
									+ jsonObject.getString("qtext")
									+ "\n");
						} else {
							chatLog.append(stripSuffix(user)
									+ ":"
									+ jsonObject.getString("qtext")
									+ "\n");
						}
					} else {
						chatLog.append(stripSuffix(user)
								+ ":"
								+ jsonObject.getString("qtext") + "\n");
					}
				} else {
					String mefriend = getResources().getString(
							R.string.friend);
					chatLog.append(mefriend
							+ jsonObject.getString("qtext") + "\n");
				}
				// The partner's text goes to the text history as well, as the user's own does, when it
				// arrives (a replay would save it twice).
				if (currentContact != null && !replaying) {
					final String chat = stripDomain(currentContact.getJid());
					final String text = jsonObject.getString("qtext");
					executor.execute(new FriendTextSaveTask(this, chat, text));
				}
				// Tells uiHandler, 200 ms later, that a new text has arrived.
				uiHandler.sendEmptyMessageDelayed(5, 200L);
				break;
			case 1004:
				switch (jsonObject.getInt("hhcctype")) {
				case 2:
					// The contact chose a word: it is stored as currentQuestion, both layers are
					// cleared in the same way as in chooseQuestion, and the countdown starts.
					this.currentQuestion = new ChatListItem(DrawPad.this);
					currentQuestion.title = jsonObject.getString("wtext");
					currentQuestion.subtitle = jsonObject
							.getString("wmore1");
					currentQuestion.note = jsonObject.getString("wmore2");
					frontBitmap.eraseColor(0);
					backBitmap.eraseColor(-1);
					myPaintView.invalidate();
					paintView.invalidate();
					new DrawPadCountdownTimer(DrawPad.this).start();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResult(ResponseData res) {
		// Called with replies to server requests. 1003 stores quick texts and opens the greeting
		// screen. 1004 with hhcctype 1 offers guessing words. 1012 reports a purchase, and 1011
		// carries a profile. A JSON error is logged, and the progress dialog is then left for the
		// timeout to close.
		JSONObject request = res.body;

		if (1003 == res.code) {
			try {
				JSONArray qlist = request.getJSONArray("qlist");
				for (int i = 0; i < qlist.length(); i++) {
					JSONObject object = qlist.getJSONObject(i);
					int qId = object.getInt("qId");
					String qtext = object.getString("qtext");
					DBAdapter db = DBAdapter.getInstance(this);
					// Each quick text is stored by its qId before the dialog is closed, so
					// GreetActivity can read them.
					db.insertQuickText(qId, qtext);
				}
				closeProgressDialog(false);
				return;
			} catch (final JSONException e) {
				Log.e("DrawPad", "Exception", e);
			}

		} else if (1004 == res.code) {
			try {
				int hhcctype = request.getInt("hhcctype");
				if (1 == hhcctype) {
					closeProgressDialog(false);
					JSONArray ajarray = request.getJSONArray("wlist");
					int len = ajarray.length();
					questions = new ArrayList();
					for (int loop = 0; loop < len; loop++) {
						JSONObject question = ajarray.getJSONObject(loop);
						ChatListItem item = new ChatListItem(this);
						item.index = question.getInt("wId");
						item.title = question.getString("wtext");
						item.subtitle = question.getString("wmore1");
						item.note = question.getString("wmore2");
						item.count = question.getInt("wscore");
						questions.add(item);
					}
					// The answer arrives on the connection's thread; the dialog is built on the UI
					// thread.
					if (questions.size() > 1) {
						runOnUiThread(new GuessWordsDialogTask(this));
					}
					return;
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else if (1012 == res.code) {

			try {

				String spcode = request.getString("spcode");
				int resultcode = request.getInt("resultcode");
				// spcodes "2" and "5" are PaintActivity's. For other codes, resultcode 1 records the order
				// and reports success only once the privilege reads as opened. 2 and 3 post their
				// own notices.
				if (spcode.equals("2") || spcode.equals("5")) {

					return;
				}
				switch (resultcode) {
				case 1:
					DBAdapter dbAdapter = DBAdapter.getInstance(this);
					dbAdapter.saveOrderStatus(spcode, 1);
					if (dbAdapter.isPrivilegeOpened(spcode)) {
						uiHandler.post(new PurchaseSuccessTask(this, spcode));
					}
					break;
				case 2:
					uiHandler.post(new NoTotalToastTask(this));
					break;
				case 3:
					uiHandler.post(new PurchaseFailedTask(this));
					break;

				default:
					break;
				}

			} catch (JSONException e) {

				Log.e("DrawPad", "Exception", e);
			}

		} else if (1011 == res.code) {
			try {
				Log.i("DrawPad", "1011,jsonContent.toString()--->" + request.toString());
				UserProfile info = new UserProfile();
				info.setAge(request.getInt("age"));
				info.setGender(request.getInt("gender"));
				info.setJid(request.getString("jid"));
				info.setNickName(request.getString("nickname"));
				info.setOnOff(request.getInt("onoff"));
				info.setPoints(request.getInt("points"));
				info.setSign(request.getString("sign"));
				info.setZone(request.getString("zone"));
				Log.i("DrawPad", info.toString());
				// The face URL is posted only when it is longer than four characters and differs
				// from the last one seen; for example "a.png" (5 characters) posts once, and the
				// same URL again does not. faceUrl is updated even when no message is sent.
				if (request.has("face")) {
					String mUrl = request.getString("face");
					info.setUrl(mUrl);
					Log.d("DrawPad", "handleEvent url==" + mUrl);
					Log.d("DrawPad", "handleEvent mUrl==" + faceUrl);
					if (mUrl != null && mUrl.length() > 4 && !mUrl.equals(faceUrl)) {
						android.os.Message msg = new android.os.Message();
						msg.what = 6;
						msg.obj = mUrl;
						uiHandler.sendMessage(msg);
					}
					faceUrl = mUrl;
				}
				DBAdapter.getInstance(this).savePersonalInfo(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The last face URL received from a profile reply, used to skip repeated reloads of the same
	 * image.
	 */
	String faceUrl;

	/** Shows the friend's published status text (the screenshot puts the invitation code here). */
	final void setVerifyInfo(String info) {
		verifyText.setText(info);
	}

	/** Before another contact's pad opens: the next pause saves, tells the friend and unbinds. */
	final void prepareContactSwitch() {
		launchingChild = false;
	}

	/**
	 * Only the type 1 path of sendTextMessage reads this flag.
	 */
	public final void setDrawingEnabled(boolean enabled) {
		this.drawingEnabled = enabled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("debug", "onActivityResult");
		String info = "";
		if (data != null) {
			switch (resultCode) {
			case 0:
				Bundle bundle = data.getExtras();
				info = bundle.getString("paint");
				// The "paint" extra is "color,width": "x,-1" clears the user's layer with color x,
				// and "x,8" sets color x with an 8 px stroke. The alpha extra is applied only
				// between 1 and 255.
				String[] infoValues = info.split(",");
				paintColor = Integer.parseInt(infoValues[0]);
				if (-1 == Integer.parseInt(infoValues[1])) {
					myPaintView.clearAll(paintColor);
				} else {
					// This color value switches brushPaint to alpha 0 with DST_IN, which keeps
					// destination pixels scaled by the source alpha, so its strokes clear pixels
					// to transparent.
					if (-7829368 == paintColor) {
						brushPaint.setAlpha(0);
						PorterDuffXfermode mode = new PorterDuffXfermode(
								PorterDuff.Mode.DST_IN);
						brushPaint.setXfermode(mode);
					} else {
						brushPaint.setXfermode(null);
						brushPaint.setColor(paintColor);
						int alpha = bundle.getInt("alpha");
						if (alpha > 0 && alpha < 256) {
							brushPaint.setAlpha(alpha);
						}
					}
					brushPaint.setStrokeWidth(Integer.parseInt(infoValues[1]));
				}
				break;

			case 1:
				String id = data.getExtras().getString("id");
				// "greet" asks for quick texts: from id 0 when none are stored, otherwise from the
				// first stored id. The progress dialog and the 5 s timer wait for the 1003 reply
				// in onResult.
				if ("greet".equals(id)) {
					try {
						progressDialog = new ProgressDialog(this);
						progressDialog.show();
						progressDialog.setContentView(R.layout.progress_layout);
						task = new DrawPadDismissTimerTask(this);
						AppUtils.timer.schedule(task, 5000L);
						new ArrayList();
						List list = DBAdapter.getInstance(this).getQuickTexts();
						if (list.size() <= 0) {
							ChatService chatService2 = chatService;
							Context hostContext2 = hostContext;
							if (NetworkUtils2.isServiceReady(chatService2)) {
								chatService.getSession().sendMaxQuestionRequest(0);
								break;
							}
							showServiceUnavailable();
							break;
						}
						ChatService chatService2 = chatService;
						Context hostContext2 = hostContext;
						if (NetworkUtils2.isServiceReady(chatService2)) {
							String firstId = (String) ((HashMap) list.get(0))
									.get("id");
							chatService.getSession().sendMaxQuestionRequest(
									Integer.parseInt(firstId));
							break;
						}
						showServiceUnavailable();
						break;
					} catch (RemoteException e) {
						showServiceUnavailable();
						Log.e("DrawPad", "Exception", e);
						break;
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				// Any other id is a chosen quick text: it is saved to the text history, shown in a
				// toast, and sent unchanged as a question request with that id.
				String text = data.getExtras().getString("data");
				Log.i("DrawPad", "2762 text==" + text);
				executor.execute(new SendTextMessageTask(this,
						stripDomain(currentContact.getJid()), text));
				String request = JsonRequestBuilder.buildQuestionRequest(id,
						text);
				View layout = getLayoutInflater().inflate(R.layout.custom,
						(ViewGroup) findViewById(R.id.mtoast));
				TextView toastText = (TextView) layout.findViewById(R.id.toast);
				toastText.clearAnimation();
				toastText.setText(text);
				toastText.setTextColor(-65536);
				toastText.startAnimation(toastBottomAnim);
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(17, 0, 0);
				toast.setDuration(2000);
				toast.setView(layout);
				toast.show();
				sendTextMessage(0, request);
				break;
			case 3:
				Log.d("DrawPad", "Text_INTENT_RESULT");
				try {
					// The "text" extra goes to the log, while "msg" is saved and sent as a
					// question request with id "0".
					chatLog.append(data.getStringExtra("text"));
					Log.i("DrawPad",
							"2777 data.text ==" + data.getStringExtra("text"));
					Log.i("DrawPad",
							"2777 data.msg ==" + data.getStringExtra("msg"));

					executor.execute(new SendTextMessageTask(this,
							stripDomain(currentContact.getJid()), data
									.getStringExtra("msg")));

					String msg = JsonRequestBuilder.buildQuestionRequest("0",
							data.getStringExtra("msg"));
					cleanButton.setEnabled(true);
					sendTextMessage(0, msg);

				} catch (Exception e) {
					Log.e("DrawPad", "Text_INTENT_RESULT e" + e);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The margins are max(20, width/20) on the sides and max(100, height/5) at top and bottom. For
	 * example, 720x1280 gives 36 and 256, so the grid spans x 36 to 684 and y 256 to 1024 on the
	 * cleared user's layer.
	 */
	final void openGobangPanel() {
		this.myPaintView.clearAll(0);
		int height = 100;
		int scaledHeight = screenHeight / 5;
		if (scaledHeight >= height)
			height = scaledHeight;
		int width = 20;
		int scaledWidth = screenWidth / 20;
		if (scaledWidth >= width)
			width = scaledWidth;
		Log.d("DrawPad", "PrivilegeOpened weight==" + width);
		Log.d("DrawPad", "PrivilegeOpened height==" + height);
		this.myPaintView.drawGrid(width, screenWidth - width, height, screenHeight
				- height);
		cleanButton.setEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// Cleared so that the pause caused by leaving releases the service.
		launchingChild = false;
		super.onBackPressed();
	}

	/**
	 * 关闭联系人弹出窗口
	 */
	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	/**
	 * If more than 10 points are pending, they are flushed as a type 2 message; otherwise flag 0
	 * is sent. Flag 1 then follows whenever the jid is known, and the executor keeps that order.
	 * Sending comes before disconnect because the flush uses chatSession. An exception skips the
	 * remaining steps in the try, but the unbind and the nulling below always run, so later calls
	 * see no service.
	 */
	final void releaseServices() {
		try {
			String jid = stripDomain(currentContact.getJid());
			if (myPaintView != null && myPaintView.cursor > 10) {
				sendTextMessage(DRAWPAD_DISMISS, "");
			} else if (jid != null) {
				executor.execute(new SendFlagZeroTask(this, jid));
			}

			if (jid != null) {
				executor.execute(new SendFlagOneTask(this, jid));
			}

			if (chatSession != null) {
				chatSession.disconnect();
				chatSession.setOnline(false);
				chatSession.unregisterListener(this.messageListener);
			}
			if (contactManager != null) {
				contactManager.removeRosterListener(this.contactListener);
			}

			if (this.sessionFactory != null) {
				this.sessionFactory.removeListener(this.sessionListener);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("DrawPad", "mBinded=" + this.serviceBound);
		if (this.serviceBound) {
			unbindService(this.serviceConnection);
			this.serviceBound = false;
		}
		this.chatService = null;
		this.contactManager = null;
		this.chatSession = null;
		this.sessionFactory = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed because onResume builds the contact from getIntent().getData().
		setIntent(intent);
	}

	@Override
	public boolean onEditorAction(TextView view, int action,
			final KeyEvent event) {
		// Only action 4 is consumed, by sending an empty type 0 message; any other action is left
		// to the view.
		if (action == 4) {
			sendTextMessage(0, "");
			return true;
		}
		return false;
	}

	/**
	 * The parameter is the storage root. The decor view is laid out at screen size and its drawing
	 * cache copied. The copy is written as "<millis>screen.png" under /hualiao/screen/ and the
	 * name stored in screenFileName. Returns false on any failure. The finally block always
	 * recycles the copy and hides the status text.
	 */
	final boolean saveScreenshot(String prefsName) {
		Bitmap bitmap = null;
		boolean res = true;
		try {
			View decorView = getWindow().getDecorView();
			decorView.layout(0, 0, screenWidth, screenHeight);
			decorView.setDrawingCacheEnabled(true);
			bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
			final File dir = new File(prefsName + "/hualiao/screen/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			screenFileName = System.currentTimeMillis() + "screen.png";
			final File f = new File(prefsName + "/hualiao/screen/"
					+ screenFileName);
			final BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(f));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (Exception e) {
			res = false;
			// The error dialog and the camera button reset happen only when no error dialog is
			// already showing.
			if (sdcardErrorDialog == null || !sdcardErrorDialog.isShowing()) {
				showSdcardError(R.string.fail);
				Log.e("DrawPad", "Exception", e);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				cameraButton.setEnabled(true);
			}
		} catch (OutOfMemoryError error) {
			res = false;
			error.printStackTrace();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			System.gc();
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			verifyText.setVisibility(View.GONE);
		}
		return res;
	}

	Dialog textInputDialog;

	@Override
	protected void onPause() {
		Log.d("DrawPad", "onPause");
		super.onPause();
		// The dialog is dismissed but the field is kept, so closeProgressDialog sees it as not
		// showing and only cancels the timer.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (!this.launchingChild)
			releaseServices();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sms icon follows the shared flag that the sms button sets to true.
		if (!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
		Log.d("DrawPad", "onResume flag==" + this.launchingChild);
		// The full reload runs only when not returning from a child screen. It clears both cached
		// layers, rebuilds the contact from the intent, loads history, restores the contact's
		// brush, marks the contact offline, binds and starts a new log.
		if (!this.launchingChild) {
			this.soundEnabled = prefs.getBoolean("sount_effects", true);
			Bitmap bitmap = BitmapCache.getInstance().getBitmap("frontkbm",
					screenWidth, screenHeight);
			if (bitmap != null) {
				bitmap.eraseColor(0);
			}
			Bitmap bitmap2 = BitmapCache.getInstance().getBitmap("backbm",
					screenWidth, screenHeight);
			if (bitmap2 != null) {
				bitmap2.eraseColor(0);
			}
			this.myPaintView.invalidate();
			this.paintView.invalidate();
			this.currentContact = new Contact(getIntent().getData());

			if (currentContact.getJid() == null) {
				// A missing jid returns early, which skips binding and the brush setup below, and
				// leaves launchingChild unchanged.
				return;
			}
			Log.d("DrawPad", "onResume jid==" + currentContact.getJid());
			new LoadHistoryThread(this).start();
			try {
				if (SharedBuffers.pendingBitmaps != null) {
					// The first saved entry with this jid sets the contact layer's color and
					// stroke width, as onDestroy stored them.
					for (int j = 0; j < SharedBuffers.pendingBitmaps.size(); j++) {
						if (((PositionedText) SharedBuffers.pendingBitmaps
								.get(j)).text.equals(currentContact.getJid())) {
							this.paintView
									.setColor(((PositionedText) SharedBuffers.pendingBitmaps
											.get(j)).position);
							this.paintView
									.setStrokeWidth(((PositionedText) SharedBuffers.pendingBitmaps
											.get(j)).size);
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			FriendList2.getInstance().setFriendOffline(currentContact.getJid());
			ThreadSafeFlag.getInstance().setFlag(false);

			// serviceBound guards against double binding and is cleared wherever unbindService is
			// called.
			if (!serviceBound) {
				bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
				serviceBound = true;
			}
			this.chatLog = new StringBuilder();

		}

		// The user's brush always comes from BrushConfig, even on a return from a child screen;
		// the special color value switches to the same clearing mode used in onActivityResult.
		int mPaintColor = BrushConfig.getInstance().paintColor;
		int mBrushSize = BrushConfig.getInstance().brushSize;
		int mAlpha = BrushConfig.getInstance().alpha;

		if (-7829368 == mPaintColor) {
			this.brushPaint.setAlpha(0);
			PorterDuffXfermode mode = new PorterDuffXfermode(
					PorterDuff.Mode.DST_IN);
			this.brushPaint.setXfermode(mode);
		} else {
			this.brushPaint.setXfermode(null);
			this.brushPaint.setColor(mPaintColor);
			this.brushPaint.setAlpha(mAlpha);
		}
		this.brushPaint.setStrokeWidth(mBrushSize);
		PaintView.needSync = true;
		// Back from a child screen: the next pause releases again.
		this.launchingChild = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The two receivers use different pairs: chatReceiver is undone in onStop, and actionReceiver
	 * in onDestroy.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		registerReceiver(this.chatReceiver, filter);

		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("com.lanberix.hualiao.ui.DrawPad");
		registerReceiver(this.actionReceiver, actionFilter);
	}

	@Override
	protected void onStop() {
		Log.d("DrawPad", "onStop");
		super.onStop();
		unregisterReceiver(this.chatReceiver);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(actionReceiver);
		dismissContactPopup();
		Log.e("DrawPad", "onDestroy");
		super.onDestroy();
		// Normally onPause has already unbound; this covers a destroy that follows a pause with
		// launchingChild still set.
		if (this.serviceBound) {
			unbindService(this.serviceConnection);
			this.serviceBound = false;
		}
		try {

			// Saves the contact layer's color and width under the jid: every matching entry is
			// updated, or a new one is appended when none matches. onResume reads the first match.
			if (SharedBuffers.pendingBitmaps.size() != 0) {
				boolean flag = false;
				for (int j = 0; j < SharedBuffers.pendingBitmaps.size(); j++) {

					if (((PositionedText) SharedBuffers.pendingBitmaps.get(j)).text
							.equals(currentContact.getJid())) {
						flag = true;
						((PositionedText) SharedBuffers.pendingBitmaps.get(j)).position = this.paintView
								.getColor();
						((PositionedText) SharedBuffers.pendingBitmaps.get(j)).size = this.paintView
								.getStrokeWidth();
						Log.d("DrawPad",
								"onDestroy22 -->" + this.paintView.getStrokeWidth());
					}
				}
				if (!flag) {
					PositionedText entry = new PositionedText();
					entry.position = this.paintView.getColor();
					entry.text = currentContact.getJid();
					entry.size = this.paintView.getStrokeWidth();
					Log.d("DrawPad", "onDestroy33 -->" + entry.size);
					SharedBuffers.pendingBitmaps.add(entry);
				}
			} else {
				PositionedText entry = new PositionedText();
				entry.position = this.paintView.getColor();
				entry.text = currentContact.getJid();
				entry.size = this.paintView.getStrokeWidth();
				Log.d("DrawPad", "onDestroy11 -->" + entry.size);
				SharedBuffers.pendingBitmaps.add(entry);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The views are dropped after their values are saved above.
		this.myPaintView = null;
		this.paintView = null;
		if (drawCache != null)
			drawCache.release();
		BusiFlowProvider.getInstance().removeListener(this);
		ChatHistoryStore.handler = null;
		ExitApplication.getInstance().removeActivity(this);
		if (screenBitmap != null && !screenBitmap.isRecycled()) {
			screenBitmap.recycle();
			screenBitmap = null;
		}
		if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
			thumbBitmap.recycle();
			thumbBitmap = null;
		}
	}

	/**
	 * Most actions first close the more panel and reset the box icon. Privilege-gated actions
	 * check the database and, when the privilege is not opened, show the purchase dialog unless
	 * one is already showing.
	 */
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.mclean:
			cleanButton.setEnabled(false);
			cleanButton.startAnimation(buttonAnim);
			this.myPaintView.clearAll(0);
			// The log is cleared along with the user's layer, so the text history shown next
			// starts empty.
			this.chatLog.delete(0, chatLog.length());
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			if (historyList != null
					&& historyList.getVisibility() == View.VISIBLE) {
				Log.d("DrawPad", "View.VISIBLE");
				historyList.setVisibility(View.GONE);
				historyToggle.setImageResource(R.drawable.histroy_recors_show);
			}
			break;
		case R.id.input:
			inputButton.startAnimation(buttonAnim);
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			privilegeDatabase = DBAdapter.getInstance(this);
			// Privilege "1" opens text input; its result comes back as code 3 in onActivityResult.
			if (privilegeDatabase.isPrivilegeOpened("1")) {
				if (textInputDialog != null && textInputDialog.isShowing()) {
				} else {
					launchingChild = true;
					startActivityForResult(new Intent(DrawPad.this,
							TextInputActivity.class), 0);
				}
			} else {
				if (privilegeDialog != null && privilegeDialog.isShowing()) {
				} else {
					showPrivilegeDialog(R.string.privilege_text, "1", 10);
				}
			}

			break;

		case R.id.piano:
			pianoButton.startAnimation(buttonAnim);
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
				boxButton.setBackgroundResource(R.drawable.box_select);
			}

			privilegeDatabase = DBAdapter.getInstance(this);
			// Privilege "4" opens the piano with this contact's jid and uri. It uses
			// startActivity, so no result comes back here.
			if (privilegeDatabase.isPrivilegeOpened("4")) {
				launchingChild = true;
				launchIntent = new Intent(DrawPad.this, PianoActivity.class);
				launchIntent.putExtra("jid", currentContact.getJid());
				launchIntent.setData(currentContact.toUri());
				startActivity(launchIntent);
			} else {
				if (privilegeDialog != null && privilegeDialog.isShowing()) {
				} else {
					showPrivilegeDialog(R.string.privilege_piano, "4", 100);
				}
			}
			break;

		case R.id.gobang:
			Log.d("DrawPad", "五子棋");
			gobangButton.startAnimation(buttonAnim);
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
				boxButton.setBackgroundResource(R.drawable.box_select);
			}

			privilegeDatabase = DBAdapter.getInstance(this);
			// Privilege "6" draws the board directly on the user's layer; without it the cost is
			// 50.
			if (privilegeDatabase.isPrivilegeOpened("6")) {

				openGobangPanel();
			} else {
				Log.d("DrawPad", "not PrivilegeOpened");
				if (privilegeDialog != null && privilegeDialog.isShowing()) {
				} else {
					showPrivilegeDialog(R.string.privilege_gobang, "6", 50);
				}
			}
			break;

		case R.id.mguess:
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			// Asks the server for the words of a draw-and-guess round (1004, hhcctype 1); the
			// answer offers them in onResult.
			try {
				chatService.getSession().sendHhccQuery();
			} catch (Exception e) {
				showServiceUnavailable();
			}
			break;

		case R.id.mpaint:
			launchingChild = true;
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			paintButton.startAnimation(buttonAnim);
			launchIntent = new Intent(DrawPad.this, PaintActivity.class);
			startActivityForResult(launchIntent, 0);
			break;

		case R.id.mface:

			// launchingChild is set even when the exit dialog appears instead. The contact is
			// looked up again, and a manager that is gone or a contact that is no longer found
			// shows the exit dialog.
			launchingChild = true;
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			try {
				if (contactManager != null) {
					this.currentContact = contactManager.getContact(this.currentContact
							.getJid());
					if (currentContact != null) {
						Intent intent = new Intent(DrawPad.this,
								PersonalPageActivity.class);
						intent.putExtra("jid", currentContact.getJid());
						intent.putExtra("addfriend", false);
						intent.putExtra("draw", true);
						startActivity(intent);
					} else {
						showExitDialog();
					}
				} else {
					showExitDialog();
				}

			} catch (Exception e) {
				showExitDialog();
				e.printStackTrace();
			}

			break;

		case R.id.mgreet:
			launchingChild = true;
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			greetButton.startAnimation(buttonAnim);
			launchIntent = new Intent(DrawPad.this, GreetActivity.class);
			startActivityForResult(launchIntent, 0);
			break;

		case R.id.mbox:
			boxButton.startAnimation(buttonAnim);
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
				boxButton.setBackgroundResource(R.drawable.box_select);
			}
			break;

		case R.id.showhistroy:

			if (currentContact == null || currentContact.getJid() == null) {
				showExitDialog();
				return;
			}
			if (historyList.getVisibility() == View.GONE) {
				Log.d("DrawPad", "View.GONE");
				historyList.setVisibility(View.VISIBLE);
				historyToggle.setImageResource(R.drawable.histroy_recors_hide);
				// The adapter is built once for the contact of this visit and reloaded on each
				// open; the list then scrolls to its last row.
				if (historyAdapter == null) {
					historyAdapter = new HistoryAdapter(this,
							stripDomain(currentContact.getJid()));
				}
				historyAdapter.reload();
				historyList.setAdapter(historyAdapter);
				if (historyAdapter.getCount() > 0) {
					historyList.setSelection(historyAdapter.getCount() - 1);
				}
			} else if (historyList.getVisibility() == View.VISIBLE) {
				Log.d("DrawPad", "View.VISIBLE");
				historyList.setVisibility(View.GONE);
				historyToggle.setImageResource(R.drawable.histroy_recors_show);
			}
			break;

		case R.id.history:
			// Cleared so the pause releases the service, because this screen finishes and the
			// history screen replaces it.
			launchingChild = false;
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			historyButton.startAnimation(buttonAnim);
			launchIntent = new Intent(DrawPad.this, FriendHistoryActivity.class);
			launchIntent.putExtra("jid", stripDomain(currentContact.getJid()));
			launchIntent.putExtra("contactJID", getIntent().getData().toString());
			launchIntent.putExtra("name", nameText.getText().toString());
			launchIntent.putExtra("avatarId", this.avatarId);
			startActivity(launchIntent);
			finish();
			this.finish();
			break;
		case R.id.msm:
			if (this.moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			// Marks the unread state as seen, so onResume shows the no-sms icon from now on.
			AppUtils.vibrateEnabled = true;

			if (!this.contactPopup.isShowing()) {
				this.contactPopup.setFocusable(true);
				// The contact list is anchored at the top right corner. The sms button is hidden
				// while the list is open.
				this.contactPopup.showAtLocation(smsButton, Gravity.RIGHT | Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
			} else {
				this.contactPopup.setFocusable(false);
				this.contactPopup.dismiss();
			}
			break;
		case R.id.confirm_button:

			// The exit dialog's confirm button routes here: the flag is cleared so the pause
			// releases the service, then the screen finishes.
			launchingChild = false;
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			finish();
			break;
		case R.id.drawpad_guide:
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				boxButton.setBackgroundResource(R.drawable.box_normal);
			}
			guideView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private View guideView;

	Dialog privilegeDialog;

	private View layoutView;

	/**
	 * A centered toast with a custom layout, shown when a service call fails or the service is not
	 * ready.
	 */
	private void showServiceUnavailable() {
		Toast toast = new Toast(DrawPad.this);
		toast.setGravity(17, 0, 0);
		LayoutInflater inflater = LayoutInflater.from(DrawPad.this);
		View layout = inflater.inflate(R.layout.dialog_layout, null);
		TextView textView = (TextView) layout.findViewById(R.id.dialog_text);

		int resourceId = R.string.service_unavailable;
		CharSequence textStr = getString(resourceId);

		textView.setText(textStr);
		toast.setView(layout);
		toast.setDuration(2000);
		toast.show();
	}

	private Dialog exitDialog;

	SendFileInfo sessionState;

	Intent extraIntent;

	/**
	 * Built once and reused. It cannot be cancelled, so only its confirm button closes it, and
	 * that button finishes the activity through onClick.
	 */
	private void showExitDialog() {
		if (this.exitDialog == null) {
			this.exitDialog = new Dialog(DrawPad.this,
					R.style.theme_dialog_alert);
			LayoutInflater inflater = LayoutInflater.from(DrawPad.this);
			View layout = inflater.inflate(R.layout.exit_confirm_dialog, null);
			View button = layout.findViewById(R.id.confirm_button);
			TextView textView = (TextView) layout
					.findViewById(R.id.exit_dialog_message);
			textView.setText(R.string.friend_has_delete);
			button.setOnClickListener(this);
			this.exitDialog.setContentView(layout);
			this.exitDialog.setCancelable(false);

		}
		this.exitDialog.show();
	}

}
