/*
 * Shows one downloaded drawing note, replays its drawing commands on a DrawView, and lets the user
 * draw over it on a PaintView and submit the result. Note data arrives asynchronously through
 * onResult from the BusiFlowProvider listener list: the metadata goes into fields, and the content
 * is parsed into drawUnits, written to external storage and recorded through DBAdapter. Requests
 * go out through the session of the bound ChatService, and UI follow-ups are posted to the
 * handler. Play, pause, fast-forward and graffiti mode share the flags canGraffiti, noteLoaded and
 * lastNoteId and the replayThread reference, so the order of clicks decides which branch runs.
 * Package-visible fields and static helpers that take the activity as a parameter let other code
 * operate on this activity's state.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.MySeekbar;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.mode.SharedBuffers;
import com.lanberix.hualiao.mode.Stroke;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.NoteReplayThread;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;
import com.lanberix.hualiao.utils.SoundPlayer;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Implements ResultCallback so that BusiFlowProvider can deliver server responses to onResult. It
 * is registered in onCreate and removed in onDestroy, so responses can arrive at any point between
 * those two calls.
 */
public class NoteReadActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, ResultCallback {

	/* 共同数据 成员 */
	Handler handler = new NoteReadHandler(this);// 线程间通信
	/**
	 * Holds the database record from the most recent loadNoteById call, or null when no record
	 * exists. saveNoteRecord updates this object's content path when newNote is false.
	 */
	Note note;
	SharedPreferences prefs;// 用户首选项参数
	/**
	 * Registered in onCreate for five actions, two of which writeNoteFile broadcasts itself. It is
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver systemReceiver = new NoteReadReceiver(this);
	/**
	 * Listens only for the action string equal to this class's fully qualified name.
	 */
	private BroadcastReceiver finishReceiver = new FinishReceiver2(this);
	Dialog giveUpDialog;
	Dialog progressDialog;
	Intent broadcastIntent;
	Intent unusedIntent;
	SendFileInfo sendFileInfo;

	/* 画布画图 成员 */
	DrawView drawView;
	private RelativeLayout displayContainer;
	/**
	 * Parsed drawing commands from the server content or from the cached file. While this is null,
	 * the play, fast-forward and read actions do nothing or show an error.
	 */
	int[] drawUnits;// 画图指令
	/**
	 * Raw bytes of the last content string. Its length gates graffiti mode at 600 * 1024 = 614400
	 * bytes.
	 */
	private byte[] mDrawLength;
	ArrayList frames = new ArrayList<>();
	ArrayList rows = new ArrayList<>();
	ArrayList cells = new ArrayList<>();
	ArrayList items = new ArrayList<>();
	/**
	 * Stays null until the first startReplay. Its running state decides whether the play tab
	 * pauses, resumes or restarts the replay.
	 */
	NoteReplayThread replayThread = null;
	/**
	 * Set from the display size in onCreate, for example 1080 by 1920. These values size every
	 * DrawView, every PaintView and the screenshot layout.
	 */
	int canvasWidth = 0, canvasHeight = 0;

	/* 画板绘画 成员 */
	private Paint strokePaint;
	/**
	 * Stays null until graffiti mode is entered, which is why onResume checks it before applying
	 * the brush settings.
	 */
	Paint drawPaint;// 画笔
	private int paintColor;// 当前颜色画笔
	/**
	 * Set only when the graffiti read tab opens drawing mode. goNextPage, forwardCanvas and the
	 * submit tab dereference it without a null check, and those controls are only made visible in
	 * that mode.
	 */
	PaintView paintView;
	SoundPlayer paintSound;// 绘画音效
	private SoundPlayer clickSound;
	/**
	 * The bitmap is recycled in the finally block of takeScreenshot and again in onDestroy, so the
	 * saved PNG file is the lasting copy.
	 */
	Bitmap screenBitmap = null;
	Bitmap sharedBitmap = null;
	/**
	 * Set to the current millisecond time plus "screen.png" by takeScreenshot. showShareDialog
	 * uses it to reload that same file.
	 */
	String screenshotName = "";
	/**
	 * Scratch reference used by forwardCanvas while it redraws the remaining strokes.
	 */
	private ArrayList strokeList = null;
	private ArrayList pointList;

	/* 界面控件 成员 */
	private View rootView;
	/**
	 * Each entry into graffiti mode adds a new PaintView here.
	 */
	RelativeLayout writeContainer; // 拟添加画板的布局
	View contentLayout, backForNote, graffitiReadTab, paintTab;
	private View oneBackTab;
	private LinearLayout noteInfoLayout;
	TextView titleText, authorText, createTimeText, commentText;// 标题文本信息
	private TextView continueText;
	TextView verificationText;
	TextView supportButton, collectButton, opposeButton;
	View ffOrCameraTab;
	private View playTab, moodTab, graffitiWriteTab, readButton, nextNoteButton, deleteTab;
	private Button playButton, camButton;
	private TextView playText, camText;
	View typeBackground;
	Button smsButton;
	private Animation outAnimation;// 动画执行对象
	private Animation.AnimationListener animationListener = new AnimationEndListener(this);
	MySeekbar seekBar;// 图片播放进度
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickDialogListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener2(
			this);

	/**
	 * Sized to one fifth of the display width and to the display height minus 100, so a 1080 by
	 * 1920 screen gives 216 by 1820.
	 */
	PopupWindow contactPopup;
	ImageButton fastForwardButton;// 快进
	View titleLayout; // 头部文本信息
	Dialog shareDialog, unusedDialog, opposeDialog, deleteDialog,
			submitDialog, noteFailDialog, exitDrawDialog, sdcardErrorDialog;

	/**
	 * Set to true after a subtype 3 or subtype 7 response. The read button opens the note only
	 * when this is true and otherwise shows a progress dialog.
	 */
	private boolean noteLoaded;
	boolean supported;
	/**
	 * Taken from the intent extra, false by default. It chooses between opening the note directly
	 * and going through the cover animation and cache lookup.
	 */
	boolean readById;
	/**
	 * Decides the group stored with a newly inserted note: 3 when true, 2 when false.
	 */
	private boolean rankList;
	/**
	 * Set by loadNoteById. It is true when no database record exists, which makes saveNoteRecord
	 * insert a record instead of updating one.
	 */
	private boolean newNote;
	/**
	 * Starts true. It is set to false when the cached file is missing or unreadable, so that the
	 * next saveNoteRecord writes a fresh file even though a record exists.
	 */
	private boolean useLocalCache = true;
	int noteId, noteType, commentNum, praise, readNum, stampNum;
	String jid, headline, nickname;
	long createTime;
	/**
	 * Comes from a subtype 5 response. loadNoteFile compares it with the cached file's length, so
	 * a value of 0 rejects any non-empty file.
	 */
	private long noteSize;
	boolean pageSwitched = false;
	/**
	 * canSupport is cleared once a support request is sent and also gates the oppose dialog.
	 * canGraffiti starts false, is set by the mood tab and by enableGraffiti, and is cleared when
	 * the play tab starts a new replay.
	 */
	boolean canSupport = true, canGraffiti;
	ChatService chatService;
	/**
	 * Private and only ever set to false here, so at most one collect request is sent per activity
	 * instance.
	 */
	private boolean canCollect = true;
	boolean serviceBound;
	/**
	 * Passed to bindService in onCreate and to unbindService in onDestroy when serviceBound is
	 * true.
	 */
	private final ServiceConnection serviceConnection = new ServiceConnectionListener(
			this);

	/**
	 * A static explicit component intent, built once and shared by every instance for binding.
	 */
	private static final Intent serviceIntent = new Intent();

	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	/**
	 * A value of 0 makes onResult replace the nickname with the anonymous-user string. The raw
	 * value is also passed to PersonalPageActivity.
	 */
	private int anon;
	ContactListAdapter contactAdapter;

	private int invitationCode = 0;
	/**
	 * Absolute path of the cached content file. It is set by loadNoteById and writeNoteFile,
	 * becomes an empty string after a failed write, and becomes null when loadNoteFile deletes a
	 * mismatched file.
	 */
	String noteFilePath = "";
	/**
	 * Records the id whose content was saved by a subtype 7 response. A play click for the same id
	 * skips the cache and network and goes to commonProcess, and onRestart resets it to 0 to force
	 * a reload.
	 */
	private int lastNoteId;

	/**
	 * 图片播放进度滑动监听者
	 *
	 */
	SeekBar.OnSeekBarChangeListener seekListener = new PageSeekListener(this);

	/**
	 * Registered for "action_note_replay" in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver replayReceiver = new ProgressReceiver(this);

	/**
	 * Read and written only under lock through isActivityResumed and setResumed, so a thread other
	 * than the UI thread can query it consistently.
	 */
	boolean resumed = true;
	Object lock = new Object();

	/**
	 * 初始化并加载页面
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_for_read);
		// The listener is registered before any request is sent, so the responses to requests made
		// later in this method or in click handlers reach onResult.
		BusiFlowProvider.getInstance().addListener(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		clickSound = new SoundPlayer(this, 2);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chang.chat.action");
		intentFilter.addAction("chang.system.action");
		intentFilter.addAction("no.sdcard.action");
		intentFilter.addAction("no.sdcard.space.action");
		intentFilter.addAction("write.sdcard.error.action");// 写入sdcard出错
		registerReceiver(systemReceiver, intentFilter);
		IntentFilter finishFilter = new IntentFilter();
		finishFilter.addAction("com.lanberix.hualiao.ui.NoteReadActivity");
		registerReceiver(finishReceiver, finishFilter);
		ExitApplication.getInstance().addActivity(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		rootView= findViewById(R.id.note_for_read);
		displayContainer = (RelativeLayout) findViewById(R.id.display_for_note);
		writeContainer = (RelativeLayout) findViewById(R.id.write_for_note);
		contentLayout = findViewById(R.id.note_content_layout);
		backForNote = findViewById(R.id.back_for_note);

		noteInfoLayout = (LinearLayout) findViewById(R.id.note_info_linear);
		noteInfoLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.note_title_text);
		titleText.setOnClickListener(this);
		authorText = (TextView) findViewById(R.id.note_author_text);
		authorText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		authorText.setOnClickListener(this);
		createTimeText = (TextView) findViewById(R.id.note_createtime_text);
		createTimeText.setOnClickListener(this);
		typeBackground = findViewById(R.id.note_type_background);

		playTab = findViewById(R.id.note_play_tab);
		playTab.setOnClickListener(this);
		playTab.setOnTouchListener(this);

		playText = (TextView) findViewById(R.id.note_play_text);
		playButton = (Button) findViewById(R.id.note_play_but);
		camText = (TextView) findViewById(R.id.note_cam_text);
		camButton = (Button) findViewById(R.id.note_cam_but);
		ffOrCameraTab = findViewById(R.id.note_ff_or_camera_tab);
		ffOrCameraTab.setOnClickListener(this);
		ffOrCameraTab.setOnTouchListener(this);
		verificationText = (TextView) findViewById(R.id.verification);

		moodTab = findViewById(R.id.note_mood_read_tab);
		moodTab.setOnClickListener(this);
		moodTab.setOnTouchListener(this);
		commentText = (TextView) findViewById(R.id.comment_msg_text);
		continueText = (TextView) findViewById(R.id.note_continue_text);
		titleLayout = findViewById(R.id.read_note_title);
		seekBar = (MySeekbar) findViewById(R.id.note_seekbar);
		seekBar.bringToFront();
		seekBar.setOnSeekBarChangeListener(seekListener);
		fastForwardButton = (ImageButton) findViewById(R.id.fastforward);
		fastForwardButton.bringToFront();
		fastForwardButton.setOnClickListener(this);
		nextNoteButton = findViewById(R.id.next_note_btn);
		nextNoteButton.setOnClickListener(this);

		graffitiReadTab = findViewById(R.id.note_graffiti_read_tab);
		graffitiReadTab.setOnClickListener(this);
		graffitiReadTab.setOnTouchListener(this);
		// canGraffiti is still false at this point, so the graffiti read tab starts disabled.
		graffitiReadTab.setEnabled(canGraffiti);

		deleteTab = findViewById(R.id.note_delete_read_tab);
		deleteTab.setOnClickListener(this);

		paintTab = findViewById(R.id.note_paint_read_tab);
		paintTab.setOnClickListener(this);
		oneBackTab = findViewById(R.id.note_one_back_tab);
		oneBackTab.setOnClickListener(this);
		graffitiWriteTab = findViewById(R.id.note_graffiti_write_tab);
		graffitiWriteTab.setOnClickListener(this);
		readButton = findViewById(R.id.note_read_btn);
		readButton.setOnClickListener(this);
		supportButton = (TextView) findViewById(R.id.note_support_button);
		supportButton.setOnClickListener(this);
		collectButton = (TextView) findViewById(R.id.note_collect_button);
		collectButton.setOnClickListener(this);
		opposeButton = (TextView) findViewById(R.id.note_oppose_button);
		opposeButton.setOnClickListener(this);

		rootView.setBackgroundResource(R.drawable.mood_essays_bitmap_read);
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		// The popup holds a contact list whose click and long-click listeners are the fields
		// above. Its close image and dismiss listener are wired to helper listeners that take this
		// activity.
		LinearLayout otherPeopleLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.contact_pop, null);
		contactPopup = new PopupWindow(otherPeopleLayout, getWindowManager()
				.getDefaultDisplay().getWidth() / 5, getWindowManager()
				.getDefaultDisplay().getHeight() - 100, true);
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView otherPeopleListView = (ListView) otherPeopleLayout
				.findViewById(R.id.talkpersonlist);
		otherPeopleListView.setAdapter(contactAdapter);
		otherPeopleListView.setOnItemClickListener(itemClickListener);
		otherPeopleListView.setOnItemLongClickListener(itemLongClickListener);
		ImageView showDialogImg = (ImageView) otherPeopleLayout
				.findViewById(R.id.showdialogImg);
		showDialogImg.setOnClickListener(new PopupCloseListener(this));
		contactPopup.setOnDismissListener(new PopupDismissListener10(this));

		// Missing extras default to false and 0, so an intent without extras takes the
		// cover-animation path for note id 0.
		Intent noteIntent = getIntent();
		readById = noteIntent.getBooleanExtra("readById", false);
		rankList = noteIntent.getBooleanExtra("rankList", false);
		noteId = noteIntent.getIntExtra("noteId", 0);
		noteType = noteIntent.getIntExtra("noteType", 0);
		// When opening by id, the cover is hidden and the content shown at once. The play state
		// labels and the type-specific tabs are set here because no cover animation will run.
		if (readById) {
			backForNote.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			smsButton.setVisibility(View.VISIBLE);
			showPlayState();
			updateTypeLayout();
		}
		outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_main_anim);
		outAnimation.setAnimationListener(animationListener);
		// The canvas takes the full display size, not the size of the content container.
		Display display = getWindowManager().getDefaultDisplay();
		canvasWidth = display.getWidth();
		canvasHeight = display.getHeight();
		paintSound = new SoundPlayer(this, 2);

		strokePaint= createPaint();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_note_replay");
		registerReceiver(replayReceiver, filter);
		
		// Bound only once per instance. The result of bindService is kept so that onDestroy
		// unbinds only after a successful bind.
		if (!serviceBound) {
			serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public final void onResult(ResponseData responseData) {
		// Code 1008 carries note data. Subtype 3 brings metadata and content, subtype 5 metadata
		// plus the note size, subtype 7 content only, and subtype 4 action results (actiontype 2
		// for a vote, 1 for solitaire). Code 1018 subtype 1 carries a collect result.
		if (1008 == responseData.code) {
			try {
				int subtype = responseData.body.getInt("subtype");
				if (3 == subtype) {
					noteId = responseData.body.getInt("noteid");
					String content = responseData.body.getString("noteobj");
					// An empty or missing content string leaves drawUnits and mDrawLength at their
					// previous values, while noteLoaded still becomes true.
					if (content != null && !"".equals(content)) {
						drawUnits = AppUtils.parseIntArray(content);
						mDrawLength = content.getBytes();
						Log.i("NoteReadActivity",
								"handleEvent,READ_NOTE,mDrawLength:"
										+ mDrawLength);
					}
					jid = responseData.body.getString("vsjid");
					noteType = responseData.body.getInt("notetype");
					headline = responseData.body.getString("headline");
					nickname = responseData.body.getString("nickname");
					anon = responseData.body.getInt("anon");
					// Only a value of 0 hides the sender's name. Any other value keeps the
					// nickname from the response.
					if (anon == 0) {
						nickname = getString(R.string.anonymous_users);
					}
					commentNum = responseData.body.getInt("comnum");
					praise = responseData.body.getInt("praise");
					stampNum = responseData.body.getInt("stamp");
					readNum = responseData.body.getInt("num");
					createTime = responseData.body.getLong("createtime");
					noteLoaded = true;
					// Saving needs both parsed content and a storage path. getSdcardPath posts
					// message 4 itself when the path is null.
					if (drawUnits != null) {
						String sdcardPath = getSdcardPath();
						if (sdcardPath != null) {
							saveNoteRecord(sdcardPath, content);
						}
					}
					// The delayed refresh is scheduled only while a progress dialog is visible.
					// Otherwise the data just waits in the fields until the read button is
					// pressed.
					if (progressDialog != null && progressDialog.isShowing()) { // 正在连接服务器，弹出进度对话框
						handler.postDelayed(new NoteReadUpdateRunnable(this), 2000);
					}
				} else if (5 == subtype) {
					jid = responseData.body.getString("vsjid");
					noteType = responseData.body.getInt("notetype");
					headline = responseData.body.getString("headline");
					nickname = responseData.body.getString("nickname");
					anon = responseData.body.getInt("anon");
					if (anon == 0) {
						nickname = getString(R.string.anonymous_users);
					}
					commentNum = responseData.body.getInt("comnum");
					praise = responseData.body.getInt("praise");
					stampNum = responseData.body.getInt("stamp");
					readNum = responseData.body.getInt("num");
					createTime = responseData.body.getLong("createtime");
					noteSize = responseData.body.getLong("notesize");
					Log.i("NoteReadActivity", "--------------->mNoteSize:"
							+ noteSize);
					// A metadata-only response always posts a refresh, whether or not a dialog is
					// visible.
					handler.post(new NoteReadRefreshRunnable(this));
				} else if (7 == subtype) {
					String content = responseData.body.getString("noteobj");
					if (content != null && !"".equals(content)) {
						drawUnits = AppUtils.parseIntArray(content);
						mDrawLength = content.getBytes();
						Log.i("NoteReadActivity",
								"handleEvent,GET_CONTENT,mDrawLength:"
										+ mDrawLength);
					}
					noteLoaded = true;
					if (drawUnits != null) {
						String sdcardPath = getSdcardPath();
						if (sdcardPath != null) {
							saveNoteRecord(sdcardPath, content);
							// lastNoteId advances only when the content was actually handed to
							// saveNoteRecord, so without storage each play click fetches the note
							// again.
							lastNoteId = noteId;
						}
					}
					if (progressDialog != null && progressDialog.isShowing()) { // 正在连接服务器，弹出进度对话框
						handler.postDelayed(new NoteReadDoneRunnable(this), 2000);
					}
				}else if (4 == subtype) {
					int actiontype = responseData.body.getInt("actiontype");
					if (2 == actiontype){
						int resultcode = responseData.body.getInt("resultcode");
						handler.post(new NoteReadVoteResultRunnable(this, resultcode));
					}else if (1 == actiontype){
						int resultcode = responseData.body.getInt("resultcode");
						handler.post(new NoteReadSolitaireResultRunnable(this, resultcode));
					}
					
				}

			} catch (JSONException e) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				e.printStackTrace();
			}
		}else if (1018 == responseData.code) {
			try {
				if (1 == responseData.body.getInt("subtype")) {
					int result = responseData.body.getInt("result");
					int id = responseData.body.getInt("id");
					int collectNoteId = responseData.body.getInt("noteid");
					Log.i("NoteReadActivity", "---------------->result:"+result+",id:"+id+",noteid:"+collectNoteId);
					// The result, the collected note id and the record id are passed on for the
					// handler to apply on its own thread.
					handler.post(new CollectResultRunnable(this, result, collectNoteId,id));
				}
			} catch (JSONException e) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared BrushConfig singleton's strokes are cleared here so that the next drawing
		// screen does not inherit this session's strokes.
		dismissContactPopup();
		BrushConfig.getInstance().clearStrokes();
		BusiFlowProvider.getInstance().removeListener(this);
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		if (paintSound != null) {
			paintSound.release();
		}
		if (drawView != null) {
			drawView.clear();
		}
		// Each receiver is registered exactly once in onCreate. Unregistering them here balances
		// those calls.
		unregisterReceiver(replayReceiver);
		unregisterReceiver(systemReceiver);
		unregisterReceiver(finishReceiver);
		ExitApplication.getInstance().removeActivity(this);
		if (clickSound != null) {
			clickSound.release();
		}
		AppUtils.recycleBitmap(screenBitmap);
		AppUtils.recycleBitmap(sharedBitmap);
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		setResumed(false);
	}

	@Override
	protected void onRestart() {
		Log.i("NoteReadActivity", "-----onRestart------>");
		// Resetting to 0 makes the next play click reload the note instead of reusing lastNoteId.
		lastNoteId = 0;
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The unread icon shows while the shared vibrateEnabled flag is false. Tapping the message
		// button sets it to true.
		if (!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
		setResumed(true);
		// Reapplies the shared BrushConfig brush whenever the activity returns. The explicit
		// setAlpha afterwards applies the alpha even outside the 1 to 255 range that
		// applyPaintStyle checks, and also on the special color branch.
		if (drawPaint != null) {
			int paintColor = BrushConfig.getInstance().paintColor;
			int brushSize = BrushConfig.getInstance().brushSize;
			int alpha = BrushConfig.getInstance().alpha;
			applyPaintStyle(paintColor, brushSize, alpha);
			drawPaint.setAlpha(alpha);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Highlights the pressed tab's label in light blue on press, and resets all four labels to
		// white on release.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v == playTab) {
				playText.setTextColor(Color.rgb(93, 192, 255));
			} else if (v == ffOrCameraTab) {
				camText.setTextColor(Color.rgb(93, 192, 255));
			} else if (v == graffitiReadTab) {
				continueText.setTextColor(Color.rgb(93, 192, 255));
			} else if (v == moodTab) {
				commentText.setTextColor(Color.rgb(93, 192, 255));
			}
			break;
		case MotionEvent.ACTION_UP:
			playText.setTextColor(Color.WHITE);
			camText.setTextColor(Color.WHITE);
			continueText.setTextColor(Color.WHITE);
			commentText.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the tabs' click listeners still fire.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with data is treated as a paint result, whatever the request code. The
		// "paint" extra is parsed as "color,size", so "-16777216,12" gives color -16777216 and
		// width 12.
		if (data != null) {
			String[] strStyle = data.getExtras().getString("paint").split(",");
			paintColor = Integer.parseInt(strStyle[0]);
			int brushSize = Integer.parseInt(strStyle[1]);
			// A size of -1 clears the whole drawing with the returned color instead of changing
			// the brush.
			if (-1 == brushSize) {
				paintView.clearAll(paintColor);
			} else {
				int alpha = data.getExtras().getInt("alpha");
				applyPaintStyle(paintColor, brushSize, alpha);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Outside drawing mode with a replay present, the replay is stopped before leaving. In
		// drawing mode with more than 10 buffer entries, a confirmation dialog replaces the back
		// action.
		if (replayThread != null && !paintTab.isShown()) {
			replayThread.stopReplay();
			super.onBackPressed();
		} else if (paintTab.isShown() && paintView != null && paintView.cursor > 10) {
			exitDrawDialog = new Dialog(this,
					R.style.theme_dialog_alert);
			LayoutInflater inflater = LayoutInflater.from(this);
			View exitDrawView = inflater.inflate(R.layout.exit_game_dialog,
					null);
			View roomPlayerButton = exitDrawView
					.findViewById(R.id.confirm_button);
			View createRoomButton = exitDrawView
					.findViewById(R.id.cancel_button);
			TextView exitView = (TextView) exitDrawView
					.findViewById(R.id.exit_dialog_text);
			exitView.setText(R.string.exit_draw);
			roomPlayerButton
					.setOnClickListener(new NoteReadExitClickListener(this));
			createRoomButton
					.setOnClickListener(new NoteReadCancelClickListener(
							this));
			exitDrawDialog.setContentView(exitDrawView);
			exitDrawDialog.setCanceledOnTouchOutside(true);
			exitDrawDialog.setCancelable(true);
			exitDrawDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 控件点击监听
	 * 
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks on the replay surface toggle the header and controls. Support and oppose reappear
		// only for note types 3 and 4, matching updateTypeLayout.
		if (v == drawView) {
			// 显示或隐藏标题栏和播放控件
			if (drawView != null) {
				if (titleLayout.isShown()) {
					titleLayout.setVisibility(View.GONE);
					typeBackground.setVisibility(View.GONE);
					supportButton.setVisibility(View.INVISIBLE);
					opposeButton.setVisibility(View.INVISIBLE);
					collectButton.setVisibility(View.GONE);
					seekBar.setVisibility(View.GONE);
					fastForwardButton.setVisibility(View.GONE);
					smsButton.setVisibility(View.GONE);
				} else {
					titleLayout.setVisibility(View.VISIBLE);
					typeBackground.setVisibility(View.VISIBLE);
					if (noteType == 4 || noteType == 3) {
						supportButton.setVisibility(View.VISIBLE);
						opposeButton.setVisibility(View.VISIBLE);
					}
					collectButton.setVisibility(View.VISIBLE);
					seekBar.setVisibility(View.VISIBLE);
					fastForwardButton.setVisibility(View.VISIBLE);
					smsButton.setVisibility(View.VISIBLE);
				}
			}
		} else {
			switch (id) {
			// Tapping the message button marks messages as seen by setting the shared flag, then
			// toggles the contact popup at the top right.
			case R.id.msm:
				smsButton.setBackgroundResource(R.drawable.icon_no_sms);
				AppUtils.vibrateEnabled = true;
				if (!contactPopup.isShowing()) {
					contactPopup.setFocusable(true);
					contactPopup.showAtLocation(smsButton, Gravity.TOP | Gravity.RIGHT, 0, 0);
					smsButton.setVisibility(View.INVISIBLE);
				} else {
					contactPopup.setFocusable(false);
					contactPopup.dismiss();
				}
				break;
			// With readById, a note already saved in this session replays directly. Otherwise a
			// database record with a valid cached file is used, and failing that the note is
			// fetched from the server. Without readById, the tab only works once a replay thread
			// exists.
			case R.id.note_play_tab:
				Log.i("NoteReadActivity", "------note_play_tab-------mReadByIdFlag:"+readById);
				if (readById) {
					if (lastNoteId == noteId){
						Log.i("NoteReadActivity", "--------222--------");
						commonProcess();
						return;
					}
					if (loadNoteById(noteId)) {
						Log.i("NoteReadActivity", "--------333--------");
						if (AppUtils.isBlank(noteFilePath)) {
							Log.i("NoteReadActivity", "--------444--------");
							// Turning off the cache makes the response's saveNoteRecord write a
							// new file even though a database record exists.
							useLocalCache = false;
							fetchNote();
							return;
						} else {
							if (loadNoteFile(noteFilePath)) {
								Log.i("NoteReadActivity", "--------555--------");
								commonProcess();
								return;
							} else {
								Log.i("NoteReadActivity", "--------666--------");
								useLocalCache = false;
								fetchNote();
							}
						}
					} else {
						Log.i("NoteReadActivity", "--------777--------");
						// No record exists here, so newNote is true and saveNoteRecord will write
						// a file and insert a record whatever useLocalCache is.
						fetchNote();
					}
				} else {
					Log.i("NoteReadActivity", "--------ddd--------");
					if (replayThread != null) {
						Log.i("NoteReadActivity", "--------eee--------");
						if (replayThread.isRunning()) {
							Log.i("NoteReadActivity", "--------fff--------");
							replayThread.pauseReplay();
							showPlayState();
							return;
						}
						// After the mood tab sets canGraffiti, play starts a fresh replay from the
						// beginning instead of resuming. It then clears the flag and disables the
						// graffiti tab.
						if (canGraffiti){
							Log.i("NoteReadActivity", "--------iii--------");
							startReplay();
							showPauseState();
							AppUtils.setTimeoutSeconds(0x1e);
							canGraffiti = false;
							graffitiReadTab.setEnabled(canGraffiti);
							return;
						}
						Log.i("NoteReadActivity", "--------lll--------");
						replayThread.resumeReplay();

						showPauseState();

						AppUtils.setTimeoutSeconds(0x1e);
					}
				}
				break;
			case R.id.note_ff_or_camera_tab:
				// The mode is chosen from the label text that showPlayState and showPauseState
				// set. The camera label means a screenshot, and the fast-forward label means a
				// speed change.
				if (camText.getText().toString()
						.contains(getResources().getString(R.string.note_camera_str))) {
					showProgressDialog(R.string.handling);
					invitationCode = prefs.getInt("my_invitation_code", 0);
					// A stored invitation code is shown over the screen before capture.
					// takeScreenshot hides it again in its finally block.
					if (invitationCode != 0) {
						verificationText.setVisibility(View.VISIBLE);
						verificationText.setText(invitationCode + "");
					}
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} else {
					// Cycles the value given to AppUtils.setTimeoutSeconds: 30 becomes 15 with
					// "X2", 15 becomes 5 with "X4", and any other value (5 or 0) goes back to 30
					// with the plain label.
					int timeOutSec = AppUtils.getTimeoutSeconds();
					if (timeOutSec == 0xf) {
						camText.setText(getResources().getString(R.string.note_ff_str)
								+ "X4");
						AppUtils.setTimeoutSeconds(5);
					} else {
						if (timeOutSec == 0x1e) {
							camText.setText(getResources().getString(
									R.string.note_ff_str)
									+ "X2");
							AppUtils.setTimeoutSeconds(0xf);
						} else {
							camText.setText(R.string.note_ff_str);
							AppUtils.setTimeoutSeconds(0x1e);
						}
					}
				}
				break;
			case R.id.note_mood_read_tab: {
				// Leaving for comments stops the replay and arms canGraffiti. The graffiti tab's
				// enabled state takes the value canGraffiti had before this click.
				if (replayThread != null && replayThread.isRunning()) {
					replayThread.stopReplay();
				}
				boolean oldValue = canGraffiti;
				canGraffiti = true;
				graffitiReadTab.setEnabled(oldValue);

				showPlayState();
				Intent intent = new Intent(NoteReadActivity.this,
						NoteCommentActivity.class);
				intent.putExtra("noteId", noteId);
				intent.putExtra("jid", jid);
				intent.putExtra("nickname", nickname);
				startActivity(intent);
				break;
			}
			case R.id.note_graffiti_read_tab:
				// Drawing mode needs canGraffiti and loaded content under 614400 bytes. Each entry
				// creates a fresh Paint and a fresh PaintView styled from BrushConfig.
				if (canGraffiti && mDrawLength != null) {
					if (mDrawLength.length < 600 * 1024) {
						playTab.setVisibility(View.GONE);
						ffOrCameraTab.setVisibility(View.GONE);
						moodTab.setVisibility(View.GONE);
						graffitiReadTab.setVisibility(View.GONE);
						supportButton.setVisibility(View.INVISIBLE);
						opposeButton.setVisibility(View.INVISIBLE);
						collectButton.setVisibility(View.INVISIBLE);
						deleteTab.setVisibility(View.VISIBLE);
						paintTab.setVisibility(View.VISIBLE);
						oneBackTab.setVisibility(View.VISIBLE);
						graffitiWriteTab.setVisibility(View.VISIBLE);
						titleLayout.setVisibility(View.GONE);
						seekBar.setVisibility(View.GONE);
						fastForwardButton.setVisibility(View.GONE);
						nextNoteButton.setVisibility(View.VISIBLE);
						typeBackground.setVisibility(View.GONE);
						Toast.makeText(this, R.string.clear_page_toast,
								Toast.LENGTH_LONG).show();
						drawPaint= createPaint();
						int brushColor = BrushConfig.getInstance().paintColor;
						int lineThickness = BrushConfig.getInstance().brushSize;
						int paintAlpha = BrushConfig.getInstance().alpha;
						applyPaintStyle(brushColor, lineThickness, paintAlpha);
						drawPaint.setAlpha(paintAlpha);
						paintView = new PaintView(this, canvasWidth, canvasHeight,
								drawPaint, paintSound);
						// The color and scale are recorded first in the new view's buffer.
						// forwardCanvas records them again when an undo truncates the buffer back
						// to index 0.
						paintView.recordColor(Color.BLACK);
						paintView.setBackgroundColor(Color.TRANSPARENT);
						writeContainer.addView(paintView);
						// The background alpha is set after setBackgroundColor gives the view a
						// background drawable. 150 of 255 leaves the replay partly visible
						// underneath.
						paintView.getBackground().setAlpha(150);
						paintView.recordScale(canvasWidth, canvasHeight);

						paintView.requestFocus();
						paintView.setFocusable(true);

						smsButton.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(this, R.string.graffiti_too_long,
								Toast.LENGTH_SHORT).show();
					
					}
				}
				break;
			case R.id.note_delete_read_tab:
				// The clear confirmation appears only with more than 10 buffer entries. With
				// fewer, the tap does nothing.
				if (paintView != null && paintView.cursor > 10) {
					deleteDialog = new Dialog(this,
							R.style.theme_dialog_alert);
					LayoutInflater inflater = LayoutInflater.from(this);
					View exitDrawView = inflater.inflate(
							R.layout.exit_game_dialog, null);
					View roomPlayerButton = exitDrawView
							.findViewById(R.id.confirm_button);
					View createRoomButton = exitDrawView
							.findViewById(R.id.cancel_button);
					TextView exitView = (TextView) exitDrawView
							.findViewById(R.id.exit_dialog_text);
					exitView.setText(R.string.confirm_clean_paint);
					roomPlayerButton.setOnClickListener(new NoteReadRefreshClickListener(this));
					createRoomButton
							.setOnClickListener(new NoteReadHideClickListener(
									this));
					deleteDialog.setContentView(exitDrawView);
					deleteDialog.setCanceledOnTouchOutside(true);
					deleteDialog.setCancelable(true);
					deleteDialog.show();
				}
				break;
			case R.id.note_paint_read_tab: {
				Intent paintIntent = new Intent(NoteReadActivity.this,
						PaintActivity.class);
				// Request code 0. onActivityResult does not check it and reads the "paint" and
				// "alpha" extras.
				startActivityForResult(paintIntent, 0);
				break;
			}
			case R.id.note_one_back_tab:
				// forwardCanvas sets the BrushConfig lock at its start, so the lock is held only
				// for the duration of the undo.
				forwardCanvas();
				BrushConfig.getInstance().locked = false;
				break;
			case R.id.note_graffiti_write_tab:
				// This tab is visible only in drawing mode, where paintView has been set. Ten or
				// fewer buffer entries count as empty content.
				if (paintView.cursor > 10) {
					submitDialog = new Dialog(this,
							R.style.theme_dialog_alert);
					LayoutInflater inflater = LayoutInflater.from(this);
					View exitDrawView = inflater.inflate(
							R.layout.exit_game_dialog, null);
					View roomPlayerButton = exitDrawView
							.findViewById(R.id.confirm_button);
					roomPlayerButton
							.setOnClickListener(new NoteReadSubmitClickListener(
									this));
					View createRoomButton = exitDrawView
							.findViewById(R.id.cancel_button);
					createRoomButton.setOnClickListener(new NoteReadCloseClickListener(
							this));
					TextView exitView = (TextView) exitDrawView
							.findViewById(R.id.exit_dialog_text);
					exitView.setText(R.string.confirm_submit);
					submitDialog.setContentView(exitDrawView);
					submitDialog.setCancelable(true);
					submitDialog.setCanceledOnTouchOutside(true);
					submitDialog.show();
				} else {
					showToast(R.string.note_content_null);
				}
				break;
			case R.id.fastforward:
				if (drawUnits != null) {
					showProgressDialog(R.string.is_loading_note);
					// Fast-forward starts a new replay when none exists or when canGraffiti is
					// set, and otherwise resumes a paused one. Setting the value to 0 places it
					// outside the 30, 15 and 5 cycle of the camera tab.
					if (replayThread == null || canGraffiti) {
						startReplay();
					} else {
						if (!replayThread.isRunning()) {
							replayThread.resumeReplay();
						}
					}
					AppUtils.setTimeoutSeconds(0);
				}else {
					AppUtils.showToast(this, R.string.get_note_first);
				}
				break;
			case R.id.note_title_text:
			case R.id.note_info_linear:
			case R.id.note_author_text:
			// The title, author, time and info area all open the author's page with the note id
			// and anonymity flag.
			case R.id.note_createtime_text: {
				Intent personal = new Intent(this, PersonalPageActivity.class);
				personal.putExtra("jid", jid);
				personal.putExtra("addfriend", true);
				personal.putExtra("noteid", this.noteId);
				personal.putExtra("noteread", true);
				personal.putExtra("anonymous", anon);
				startActivity(personal);
				break;
			}
			case R.id.next_note_btn:
				// The confirmation dialog appears until the shared skip flag is set. Otherwise
				// goNextPage runs at once.
				if (!AppUtils.nextPageSkipped) {
					AppUtils.showNextPageDialog(this,
							new NoteReadActionClickListener(NoteReadActivity.this));
				} else {
					goNextPage();
				}
				break;
			case R.id.note_support_button:
				// supported is set before any check. canSupport is cleared before the request is
				// sent, so repeated taps send at most one request.
				supported = true;
				if (canSupport) {
					try {
						if (NetworkUtils2.getInstance().isServiceReady(chatService) && null != chatService.getSession()) {
							canSupport = false;
							chatService.getSession().sendFriendAddRequest(noteId,
									2, "1", this.jid,
									AppUtils.getNickname(prefs));
						} else {
							showToast(R.string.service_unavailable);
						}
					} catch (RemoteException e) {
						showToast(R.string.service_unavailable);
						e.printStackTrace();
					}
				}
				break;
			case R.id.note_collect_button:
				if (canCollect) {
					try {
						if (NetworkUtils2.getInstance().isServiceReady(chatService) && null != chatService.getSession()) {
							canCollect = false;
							// A new non-cancelable dialog is created only if none is showing.
							// Message 5 is scheduled 40000 ms later in either case.
							if (progressDialog == null || !progressDialog.isShowing()){
								progressDialog = new Dialog(this,
										R.style.theme_dialog_alert);
								LayoutInflater inflater = LayoutInflater.from(this);
								View waitView = inflater.inflate(R.layout.window_layout,
										null);
								TextView waitText = (TextView) waitView
										.findViewById(R.id.progress_message);
								waitText.setText(R.string.collecting);
								progressDialog.setContentView(waitView);
								progressDialog.setCancelable(false);
								progressDialog.show();
								handler.sendEmptyMessageDelayed(5, 40000);
							}
							chatService.getSession().sendNoteRelationRequest(noteId);
						} else {
							showToast(R.string.service_unavailable);
						}
					} catch (RemoteException e) {
						showToast(R.string.service_unavailable);
						e.printStackTrace();
					}
				}
				break;
			case R.id.note_oppose_button:
				// The sound plays on every tap, while the confirmation dialog only opens while
				// canSupport is still true.
				clickSound.play(R.raw.bianbian);
				if (canSupport) {
					opposeDialog = new Dialog(this,
							R.style.theme_dialog_alert);
					LayoutInflater inflater = LayoutInflater.from(this);
					View exitDrawView = inflater.inflate(R.layout.exit_game_dialog,
							null);
					View roomPlayerButton = exitDrawView
							.findViewById(R.id.confirm_button);
					View createRoomButton = exitDrawView
							.findViewById(R.id.cancel_button);
					TextView exitView = (TextView) exitDrawView
							.findViewById(R.id.exit_dialog_text);
					exitView.setText(R.string.oppose_title);
					roomPlayerButton.setOnClickListener(new NoteReadSendClickListener(this));
					createRoomButton
							.setOnClickListener(new NoteReadStopClickListener(this));
					opposeDialog.setContentView(exitDrawView);
					opposeDialog.setCanceledOnTouchOutside(true);
					opposeDialog.setCancelable(true);
					opposeDialog.show();
				}
				break;
			case R.id.note_read_btn:
				// The collect button's label is set to the read count, and the comment tab shows
				// the comment count in parentheses, for example "(7)".
				if (noteLoaded) {
					titleText.setText(headline);
					authorText.setText(nickname);
					createTimeText.setText(AppUtils.formatRelativeTime(createTime));
					supportButton.setText(praise + "");
					opposeButton.setText(stampNum + "");
					collectButton.setText(readNum + "");
					String c = getString(R.string.comment) + "(" + commentNum
							+ ")";
					commentText.setText(c);

					openNote();
				}else {
					showProgressDialog(R.string.get_note);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Takes the lock to read the flag, so the value written by setResumed is seen from any thread.
	 */
	public final boolean isActivityResumed() {
		boolean bool;
		synchronized (lock) {
			bool = resumed;
		}
		return bool;
	}

	/**
	 * 关闭等待对话框
	 * 
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 弹出提示框（Sdcard不可用时）
	 * 
	 * @param bodyId
	 */
	private void showSdcardError(int bodyId) {
		sdcardErrorDialog = new Dialog(this,
				R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(this);
		View customView = inflater.inflate(R.layout.error_sdcard, null);
		View button = customView.findViewById(R.id.confirm_button);
		TextView textView = (TextView) customView.findViewById(R.id.sd_text);
		textView.setText(bodyId);
		button.setOnClickListener(new NoteReadDismissClickListener(this));
		sdcardErrorDialog.setContentView(customView);
		sdcardErrorDialog.setCancelable(true);
		sdcardErrorDialog.show();
	}

	/**
	 * 得到sd卡路径
	 */
	final String getSdcardPath() {
		BitmapCache bitmapCache = BitmapCache.getInstance();
		String sdPath = bitmapCache.getSdPath();
		if (sdPath == null) {
			handler.sendEmptyMessage(4);
		}
		return sdPath;
	}

	/**
	 * 关闭联系人弹出框
	 * 
	 */
	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	final void startReplay() {
		// Any previous replay view is removed along with every other view in the container before
		// a new DrawView takes its place.
		if (drawView != null) {
			displayContainer.removeAllViews();
			drawView = null;
		}

		drawView = new DrawView(this, canvasWidth, canvasHeight, strokePaint,
				paintSound, false);
		drawView.setOnClickListener(this);
		displayContainer.addView(drawView);
		// The seek bar is reset and the parameter thread started before the replay thread begins,
		// with the handler passed in for progress callbacks.
		seekBar.initPointLength();
		new NoteReadParamThread(NoteReadActivity.this).start();
		replayThread = new NoteReplayThread(drawView, drawUnits, handler, this);
		replayThread.start();
	}

	final void goNextPage() {
		// Only the replay view is removed here. paintView is cleared to transparent and must be
		// non-null, which holds because the next-note button appears only in drawing mode.
		if (drawView != null) {
			displayContainer.removeAllViews();
		}
		paintView.clearAll(Color.TRANSPARENT);
		pageSwitched = true;
		if (AppUtils.nextPageDialog != null
				&& AppUtils.nextPageDialog.isShowing()) {
			AppUtils.nextPageDialog.cancel();
		}
		Toast.makeText(this, R.string.next_page, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles play for a note already in memory. It starts a replay if none exists, pauses a
	 * running one, restarts after canGraffiti was set, and otherwise resumes.
	 */
	private void commonProcess() {
		if (drawUnits != null) {
			Log.i("NoteReadActivity", "-------commonProcess 1---------");
			if (replayThread == null) {
				Log.i("NoteReadActivity", "--------commonProcess 2--------");
				startReplay();
				showPauseState();
				AppUtils.setTimeoutSeconds(0x1e);
			} else if (replayThread.isRunning()) {
				Log.i("NoteReadActivity", "--------commonProcess 5--------");
				replayThread.pauseReplay();
				showPlayState();
			} else if (canGraffiti) {
				// The first branch already handles a null thread, so this branch always ends in
				// startReplay.
				if (noteType != 3 && replayThread == null) {
					fetchNote();
				} else {
					startReplay();
					showPauseState();
				}
				AppUtils.setTimeoutSeconds(0x1e);
				canGraffiti = false;
				graffitiReadTab.setEnabled(canGraffiti);
			} else {
				Log.i("NoteReadActivity", "--------commonProcess 13--------");
				replayThread.resumeReplay();
				showPauseState();
				AppUtils.setTimeoutSeconds(0x1e);
			}
		}
	}

	/**
	 * Only the stroke shape is set here. Callers set the color and width through applyPaintStyle.
	 */
	private static Paint createPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	/**
	 * 把内存中笔迹文件保存到sdcard文件中
	 * 
	 * @param sdcardPath
	 * @param fileContent
	 */
	private void saveNoteRecord(String sdcardPath, String fileContent) {
		// loadNoteById runs first, refreshing note, newNote and noteFilePath. A file is written
		// only when there is no record or when the cache was turned off.
		if (!loadNoteById(noteId) || !useLocalCache) {
			writeNoteFile(sdcardPath, fileContent);
		}
		if (newNote) {
			Note note = new Note();
			note.setNoteId(noteId);
			note.setNoteType(noteType);
			// New records are stamped with the current time and the path that writeNoteFile just
			// stored. After a failed write, that path is an empty string.
			if (rankList) {
				note.setGroup(3);
			} else {
				note.setGroup(2);
			}
			note.setNickname(nickname);
			note.setTitle(headline);
			note.setContent(noteFilePath);
			note.setJid(jid);
			note.setTime(System.currentTimeMillis());
			DBAdapter dbAdapter = DBAdapter.getInstance(this);
			dbAdapter.insertNote(note);
		} else {
			// An existing record keeps its id and fields, and only its content path is updated.
			if (note != null) {
				note.setContent(noteFilePath);
				DBAdapter dbAdapter = DBAdapter.getInstance(this);
				dbAdapter.updateNote(note);
			}
		}
	}

	private void setResumed(boolean bool) {
		synchronized (lock) {
			resumed = bool;
		}
	}

	/**
	 * Besides returning whether a record exists, this overwrites note and newNote, and sets
	 * noteFilePath only when a record exists.
	 */
	private boolean loadNoteById(int articleId) {
		boolean bool;
		DBAdapter dbAdapter = DBAdapter.getInstance(this);
		Note note = dbAdapter.getNoteById(articleId);
		this.note = note;
		if (note == null) {
			newNote = true;
			bool = false;
		} else {
			newNote = false;
			noteFilePath = note.getContent();
			bool = true;
		}
		return bool;
	}

	private boolean takeScreenshot(String sdcardPath) {
		boolean sdcard = true;
		try {
			Log.e("NoteReadActivity", "shot");
			View homepageScreen = getWindow().getDecorView();
			// The decor view is laid out to the canvas size before its drawing cache is copied.
			// The PNG is written to hualiao/screen under the storage path.
			homepageScreen.layout(0, 0, canvasWidth, canvasHeight);
			homepageScreen.setDrawingCacheEnabled(true);
			screenBitmap = Bitmap.createBitmap(homepageScreen.getDrawingCache());
			File screenFolder = new File(sdcardPath + "/hualiao/screen/");
			if (!screenFolder.exists()) {
				screenFolder.mkdirs();
			}
			screenshotName = System.currentTimeMillis() + "screen.png";
			File screenFile = new File(sdcardPath + "/hualiao/screen/"
					+ screenshotName);
			BufferedOutputStream screenstream = new BufferedOutputStream(
					new FileOutputStream(screenFile));
			try {
				// PNG is lossless, so the quality argument of 90 has no effect on the output.
				screenBitmap.compress(Bitmap.CompressFormat.PNG, 90, screenstream);
				screenstream.flush();
			} finally {
				screenstream.close();
			}
		} catch (Exception e) {
			// If an error dialog is already showing, the method returns false at once. The finally
			// block still recycles the bitmap and hides the code text.
			if (sdcardErrorDialog != null && sdcardErrorDialog.isShowing()) {
				return false;
			} else {
				showSdcardError(R.string.fail);
				Log.e("NoteReadActivity", "Exception", e);
				AppUtils.recycleBitmap(screenBitmap);
				ffOrCameraTab.setEnabled(true);
				sdcard = false;
			}
		} catch (OutOfMemoryError e) {
			sdcard = false;
			e.printStackTrace();
			System.gc();
			Log.e("NoteReadActivity", "OutOfMemoryError", e);
			AppUtils.recycleBitmap(screenBitmap);
		} finally {
			// The bitmap is recycled after every attempt, including a successful one.
			// showShareDialog later reads the saved file instead of this bitmap.
			AppUtils.recycleBitmap(screenBitmap);
			verificationText.setVisibility(View.GONE);
		}
		return sdcard;
	}

	/**
	 * 把笔迹内容追加写入sdcard上的新文件，成功后记录文件路径
	 */
	private synchronized void writeNoteFile(String sdcardPath, String fileContent) {
		File noteFile;
		try {
			File noteFolder = new File(sdcardPath + "/hualiao/note/");
			if (!noteFolder.exists()) {
				noteFolder.mkdirs();
			}
			String filePath = sdcardPath + "/hualiao/note/"
					+ System.currentTimeMillis() + ".du";
			noteFile = new File(filePath);
			if (!noteFile.exists()) {
				noteFile.createNewFile();
			}
			BufferedOutputStream noteStream = new BufferedOutputStream(
					new FileOutputStream(noteFile, true));
			noteStream.write(fileContent.getBytes());
			noteStream.flush();
			noteStream.close();
		} catch (Exception e) {
			// An error message containing "space" broadcasts the no-space action, and any other
			// error broadcasts the write-error action. Each broadcast is sent only while its
			// preference is true, which is the default.
			if (e.getMessage().toString().contains("space")) {
				if (prefs.getBoolean("no_space", true)) {
					broadcastIntent = new Intent();
					broadcastIntent.setAction("no.sdcard.space.action");
					sendBroadcast(broadcastIntent);
				}
			} else if (prefs.getBoolean("write_error", true)) {
				broadcastIntent = new Intent();
				broadcastIntent.setAction("write.sdcard.error.action");
				sendBroadcast(broadcastIntent);
			}
			// On failure the path becomes an empty string. saveNoteRecord then stores that empty
			// path, and a later play click treats it as blank and fetches again.
			noteFilePath = "";
			return;
		}
		noteFilePath = noteFile.getAbsolutePath();
	}

	final void openNote() {
		// Without content a non-cancelable failure dialog is shown. With content, readById notes
		// replay at once, and other notes play a sound and run the cover's exit animation.
		if (drawUnits == null) {
			noteFailDialog = new Dialog(this,
					R.style.theme_dialog_alert);
			LayoutInflater inflater = LayoutInflater.from(this);
			View exitDrawView = inflater.inflate(R.layout.exit_confirm_dialog,
					null);
			View roomPlayerButton = exitDrawView
					.findViewById(R.id.confirm_button);
			TextView exitView = (TextView) exitDrawView
					.findViewById(R.id.exit_dialog_message);
			exitView.setText(R.string.get_note_failed);
			roomPlayerButton.setOnClickListener(new NoteReadBackClickListener(this));
			noteFailDialog.setContentView(exitDrawView);
			noteFailDialog.setCancelable(false);
			noteFailDialog.show();
		} else {
			if (readById) {
				startReplay();
				showPauseState();
				AppUtils.setTimeoutSeconds(0x1e);
			} else {
				paintSound.play(R.raw.open_note);
				backForNote.startAnimation(outAnimation);
			}
		}
	}

	private void fetchNote() {
		try {
			showProgressDialog(R.string.get_note);
			// The progress dialog shows first. The network path leaves it visible for onResult to
			// dismiss through the posted runnables, and the unavailable path dismisses it
			// immediately.
			if (NetworkUtils2.getInstance().isServiceReady(chatService) && null != chatService.getSession()) {
				chatService.getSession().sendNoteDetailRequest(noteId);
			} else {
				AppUtils.showToast(this, R.string.service_unavailable);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} catch (RemoteException e) {
			AppUtils.showToast(this, R.string.service_unavailable);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			e.printStackTrace();
		} catch (Exception e){
			AppUtils.showToast(this, R.string.service_unavailable);
			e.printStackTrace();
		}
	}

	final void updateTypeLayout() {
		// Types 1 and 2 differ only in background. Type 3 alone hides the graffiti tab, and types
		// 3 and 4 show support and oppose. Any other type leaves visibility unchanged.
		switch (noteType) {
		case 1:
			moodTab.setVisibility(View.VISIBLE);
			graffitiReadTab.setVisibility(View.VISIBLE);
			supportButton.setVisibility(View.INVISIBLE);
			opposeButton.setVisibility(View.INVISIBLE);
			collectButton.setVisibility(View.VISIBLE);
			deleteTab.setVisibility(View.GONE);
			paintTab.setVisibility(View.GONE);
			oneBackTab.setVisibility(View.GONE);
			graffitiWriteTab.setVisibility(View.GONE);

			typeBackground.setBackgroundResource(R.drawable.mood_essays);
			break;
		case 2:
			moodTab.setVisibility(View.VISIBLE);
			graffitiReadTab.setVisibility(View.VISIBLE);
			supportButton.setVisibility(View.INVISIBLE);
			opposeButton.setVisibility(View.INVISIBLE);
			collectButton.setVisibility(View.VISIBLE);
			deleteTab.setVisibility(View.GONE);
			paintTab.setVisibility(View.GONE);
			oneBackTab.setVisibility(View.GONE);
			graffitiWriteTab.setVisibility(View.GONE);

			typeBackground.setBackgroundResource(R.drawable.seek_contacts);

			break;
		case 3:
			moodTab.setVisibility(View.VISIBLE);
			graffitiReadTab.setVisibility(View.GONE);
			supportButton.setVisibility(View.VISIBLE);
			opposeButton.setVisibility(View.VISIBLE);
			collectButton.setVisibility(View.VISIBLE);
			deleteTab.setVisibility(View.GONE);
			paintTab.setVisibility(View.GONE);
			oneBackTab.setVisibility(View.GONE);
			graffitiWriteTab.setVisibility(View.GONE);

			typeBackground.setBackgroundResource(R.drawable.artistic_masterpiece);

			break;
		case 4:
			moodTab.setVisibility(View.VISIBLE);
			graffitiReadTab.setVisibility(View.VISIBLE);
			supportButton.setVisibility(View.VISIBLE);
			opposeButton.setVisibility(View.VISIBLE);
			collectButton.setVisibility(View.VISIBLE);
			deleteTab.setVisibility(View.GONE);
			paintTab.setVisibility(View.GONE);
			oneBackTab.setVisibility(View.GONE);
			graffitiWriteTab.setVisibility(View.GONE);
			typeBackground.setBackgroundResource(R.drawable.graffiti_solitaire);
			break;
		default:
			break;
		}
	}

	private boolean loadNoteFile(String noteFilePath) {
		boolean flag = false;
		// Reads only when the path is non-empty and external storage is mounted and writable.
		// Otherwise the method returns false.
		if (noteFilePath != null && !"".equals(noteFilePath)) {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().canWrite()) {
				File file = new File(noteFilePath);
				Log.i("NoteReadACtivity", "--------->file.length:"
						+ file.length() + ",mNoteSize:" + noteSize);
				// A size mismatch deletes the cache and nulls the path. For example, noteSize 2048
				// and a 2040-byte file returns false, and the caller refetches.
				if (file.length() != noteSize) {
					file.delete();
					this.noteFilePath = null;
				} else {
					try {
						FileReader fileReader = new FileReader(file);
						try {
						BufferedReader bufferedReader = new BufferedReader(
								fileReader);
						// Only the first line is parsed. An empty file still returns true and
						// leaves drawUnits at its previous value.
						String str = bufferedReader.readLine();
						if (str != null) {
							drawUnits = AppUtils.parseIntArray(str);
							mDrawLength = str.getBytes();
							Log.i("NoteReadActivity", "readSDFile,mDrawLength:"
									+ mDrawLength + ",file.length:"
									+ file.length() + "mDrawUnit.length:"
									+ drawUnits.length + "str.length:"
									+ str.length());
						}
						} finally {
							fileReader.close();
						}
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Besides the play icon, this switches camText to the camera label, which onClick uses to pick
	 * screenshot mode.
	 */
	final void showPlayState() {
		playButton.setBackgroundResource(R.drawable.icon_play);
		playText.setText(R.string.play);
		camButton.setBackgroundResource(R.drawable.icon_camera);
		camText.setText(R.string.note_camera_str);
	}

	/**
	 * Switches camText to the fast-forward label, which makes the same tab adjust the speed value
	 * instead of taking a screenshot.
	 */
	final void showPauseState() {
		playButton.setBackgroundResource(R.drawable.icon_pause);
		playText.setText(R.string.pause);
		camButton.setBackgroundResource(R.drawable.icon_gofor);
		camText.setText(R.string.note_ff_str);
	}

	private void forwardCanvas() {
		Log.i("NoteWriteActivity", "-------forwardCanvas--------");
		BrushConfig.getInstance().locked = true;
		paintView.clearBuffer();
		// Removes the last stroke from the shared list. It then finds the last two positions of
		// each marker value in the buffer: m and j for 200000, n and k for 700000.
		int strokesSize = BrushConfig.getInstance().getStrokes().size();
		if (strokesSize > 0) {
			BrushConfig.getInstance().getStrokes().remove(strokesSize - 1);
			int m = 0, n = 0, j = 0, k = 0;
			for (int i = 0; i < paintView.cursor; i++) {// 遍历像素筛选200000,700000
				if (SharedBuffers.pixelBuffer[i] == 200000) {
					j = m;
					m = i;
				}
				if (SharedBuffers.pixelBuffer[i] == 700000) {
					k = n;
					n = i;
				}
			}

			// Elements 2 and 3 of AppUtils.sortFour become start and end. For example, with 200000
			// at 0 and 40 and 700000 at 20 and 60, the inputs are m=40, j=0, n=60, k=20.
			int start = AppUtils.sortFour(m, j, n, k)[2];
			int end = AppUtils.sortFour(m, j, n, k)[3];
			// Truncation is skipped when end holds 700000 followed by 0. Otherwise the buffer is
			// cut after start: 2 entries are kept at a 700000 marker, 3 at a 200000 marker, and
			// none otherwise, and entries past the new cursor are zeroed.
			if (!(SharedBuffers.pixelBuffer[end] == 700000
					&& SharedBuffers.pixelBuffer[end + 1] == 0)) {
				if (SharedBuffers.pixelBuffer[start] == 700000) {
					for (int i = start + 2; i < paintView.cursor; i++) {
						SharedBuffers.pixelBuffer[i] = 0;
					}
					paintView.cursor = start + 2;
				} else {
					if (SharedBuffers.pixelBuffer[start] == 200000) {
						for (int i = start + 3; i < paintView.cursor; i++) {
							SharedBuffers.pixelBuffer[i] = 0;
						}
						paintView.cursor = start + 3;
					} else {
						for (int i = start; i < paintView.cursor; i++) {
							SharedBuffers.pixelBuffer[i] = 0;
						}
						paintView.cursor = start;
						// When cut back to index 0, the buffer loses its color and scale header,
						// so both are recorded again.
						if (start == 0) {
							paintView.recordColor(Color.BLACK);
							paintView.recordScale(canvasWidth, canvasHeight);
						}
					}
				}
			}
			if (paintView != null) {// 重绘
				strokeList = BrushConfig.getInstance().getStrokes();
				if (strokeList != null && strokeList.size() > 0) {
					for (int i = 0; i < strokeList.size(); i++) {// 画部份图
						Stroke stroke = (Stroke) strokeList.get(i);
						// Strokes with color -1 are replayed as fills of their shape. All others
						// are redrawn point by point from the HashMap entries "x" and "y" between
						// startStroke and finishStroke.
						if (-1 == stroke.getColor()) {
							paintView.fillBuffer(stroke.getShape());
						} else {
							float x = stroke.getPosX();
							float y = stroke.getPosY();
							applyPaintStyle(stroke.getShape(), stroke
									.getColor(), stroke.getThickness());
							paintView.startStroke(x, y);
							pointList = stroke.getPoints();
							if (pointList != null && pointList.size() > 0) {
								for (int p = 0; p < pointList.size(); p++) {
									float xx = ((Float) ((HashMap) pointList.get(p)).get("x")).floatValue();
									float yy = ((Float) ((HashMap) pointList.get(p)).get("y")).floatValue();
									paintView.extendStroke(xx, yy);
								}
							}
							paintView.finishStroke();
						}
					}
					// After the redraw, the sync flag is raised and the current BrushConfig brush
					// is restored, so the next user stroke does not keep the last replayed style.
					PaintView.needSync = true;
					applyPaintStyle(
							BrushConfig.getInstance().paintColor,
							BrushConfig.getInstance().brushSize,
							BrushConfig.getInstance().alpha);
				}
			}
		} else {
			AppUtils.showToast(this, R.string.no_oneback);
		}
	}

	private void applyPaintStyle(int colorId, int paintStyle, int paintAlpha) {
		// The special color value sets the background resource color and leaves the Xfermode and
		// alpha unchanged.
		if (-7829368 == colorId) {// 橡皮擦
			drawPaint.setColor(getResources().getColor(R.color.bgcolor));
		} else {
			drawPaint.setXfermode(null);
			drawPaint.setColor(colorId);
			// Paint.setColor already sets alpha from the color itself. An alpha of 0 or above 255
			// therefore keeps the color's own alpha, for example 300 leaves an opaque color
			// opaque.
			if (paintAlpha > 0 && paintAlpha < 256) {// 改变透明度
				drawPaint.setAlpha(paintAlpha);
			}
		}
		drawPaint.setStrokeWidth(paintStyle);
	}

	final void showToast(int bodyId) {
		Toast.makeText(this, getString(bodyId), Toast.LENGTH_LONG).show();
	}

	/**
	 * Each call builds a new cancelable dialog and replaces the reference. A dialog shown earlier
	 * stays on screen unless dismissed first.
	 */
	final void showProgressDialog(int wat){
		progressDialog = new Dialog(this,
				R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(this);
		View waitView = inflater.inflate(R.layout.window_layout,
				null);
		TextView waitText = (TextView) waitView
				.findViewById(R.id.progress_message);
		waitText.setText(wat);
		progressDialog.setContentView(waitView);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Builds the confirm and cancel dialog with the give-up text. Confirm goes to
	 * OpenDrawPadListener and cancel to CloseDialogClickListener2.
	 */
	static void showGiveUpDialog(NoteReadActivity activity) {
		activity.giveUpDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View giveUpView = LayoutInflater.from(activity).inflate(R.layout.exit_game_dialog, null);
		View confirmButton = giveUpView.findViewById(R.id.confirm_button);
		View cancelButton = giveUpView.findViewById(R.id.cancel_button);
		((TextView) giveUpView.findViewById(R.id.exit_dialog_text))
				.setText(R.string.if_giveup);
		confirmButton.setOnClickListener(new OpenDrawPadListener(activity));
		cancelButton.setOnClickListener(new CloseDialogClickListener2(activity));
		activity.giveUpDialog.setContentView(giveUpView);
		activity.giveUpDialog.setCanceledOnTouchOutside(true);
		activity.giveUpDialog.setCancelable(true);
		activity.giveUpDialog.show();
	}

	static void showWaitNoteInfo(NoteReadActivity activity) {
		activity.showProgressDialog(R.string.wait_note_info);
	}

	/**
	 * Sends a note delete request for the activity's current noteId. When the service is not ready
	 * or the call fails, it shows the unavailable toast.
	 */
	static void requestNoteInfo(NoteReadActivity activity) {
		try {
			if (NetworkUtils2.getInstance().isServiceReady(activity.chatService)
					&& activity.chatService.getSession() != null) {
				activity.chatService.getSession().sendNoteDeleteRequest(activity.noteId);
			} else {
				activity.showToast(R.string.service_unavailable);
			}
		} catch (RemoteException e) {
			activity.showToast(R.string.service_unavailable);
			e.printStackTrace();
		}
	}

	/**
	 * Sends a note count request through the session, with the same unavailable toast on failure.
	 */
	static void sendSessionRequest(NoteReadActivity activity) {
		try {
			if (NetworkUtils2.getInstance().isServiceReady(activity.chatService)
					&& activity.chatService.getSession() != null) {
				activity.chatService.getSession().sendNoteCountRequest();
			} else {
				activity.showToast(R.string.service_unavailable);
			}
		} catch (RemoteException e) {
			activity.showToast(R.string.service_unavailable);
			e.printStackTrace();
		}
	}

	/**
	 * These static setters let code outside the class change the activity's flags without touching
	 * them directly.
	 */
	static void clearServiceBound(NoteReadActivity activity) {
		activity.serviceBound = false;
	}

	static void clearSupported(NoteReadActivity activity) {
		activity.supported = false;
	}

	static void disableSupport(NoteReadActivity activity) {
		activity.canSupport = false;
	}

	/**
	 * 查找首元素在position之下且距离小于maxDistance的最近一项，没有则返回-1
	 */
	static int findClosestBelow(int maxDistance, int position, ArrayList list) {
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			int distance = position - ((int[]) list.get(i))[0];
			if (distance >= 0 && distance < maxDistance) {
				maxDistance = distance;
				index = i;
			}
		}
		return index;
	}

	static void showSdcardErrorDialog(NoteReadActivity activity, int bodyId) {
		activity.showSdcardError(bodyId);
	}

	/**
	 * Returns takeScreenshot's result: false on a write error or an out-of-memory error, true
	 * otherwise.
	 */
	static boolean captureScreen(NoteReadActivity activity, String sdcardPath) {
		return activity.takeScreenshot(sdcardPath);
	}

	static void showShareDialog(NoteReadActivity activity, String sdcardPath) {
		activity.shareDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View shareView = LayoutInflater.from(activity).inflate(R.layout.share_drawpad, null);
		View confirmButton = shareView.findViewById(R.id.confirm_button);
		View cancelButton = shareView.findViewById(R.id.cancel_button);
		((TextView) shareView.findViewById(R.id.position))
				.setText(sdcardPath + "/hualiao/screen/");
		View drawPhoto = shareView.findViewById(R.id.drawphote);
		// Reloads the screenshot saved under screenshotName for the preview. The preview
		// background is set only when the bitmap loads, and the dialog is shown only if it is not
		// already showing.
		activity.sharedBitmap = BitmapCache.getInstance().getShareBitmap(sdcardPath + "/hualiao/screen/"
				+ activity.screenshotName);
		if (activity.sharedBitmap != null) {
			drawPhoto.setBackgroundDrawable(new BitmapDrawable(activity.sharedBitmap));
		}
		confirmButton.setOnClickListener(new ShareClickListener2(activity, drawPhoto, sdcardPath));
		cancelButton.setOnClickListener(new NoteReadDialogClickListener(activity, drawPhoto));
		activity.shareDialog.setOnCancelListener(new NoteReadCancelListener(activity));
		activity.shareDialog.setContentView(shareView);
		activity.shareDialog.setCancelable(true);
		if (!activity.shareDialog.isShowing()) {
			activity.shareDialog.show();
		}
	}

	/**
	 * Arms the next play or fast-forward click to start a fresh replay instead of resuming.
	 */
	static void enableGraffiti(NoteReadActivity activity) {
		activity.canGraffiti = true;
	}
}
