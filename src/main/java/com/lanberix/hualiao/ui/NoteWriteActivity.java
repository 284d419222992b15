/*
 * Hosts a drawing canvas for writing a note. onCreate wires the toolbar views, a contact popup and
 * a broadcast receiver, builds one shared Paint and a PaintView, then loads any passed-in content
 * through the handler. Strokes are kept in the BrushConfig singleton's stroke list and in the
 * static SharedBuffers.pixelBuffer, where paintView.cursor marks the end of used data; undo trims
 * that buffer and replays the remaining strokes. Submitting runs an AsyncTask against the
 * ChatService bound between onResume and onPause, and onResult then posts a save of the encoded
 * canvas. Local notes, drafts and screenshots go under "/hualiao/" folders on external storage,
 * and write failures come back as broadcasts that this activity's own receiver listens for.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.mode.SharedBuffers;
import com.lanberix.hualiao.mode.Stroke;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Handles its own toolbar clicks and touches, and receives server responses as a ResultCallback
 * registered with BusiFlowProvider.
 */
public class NoteWriteActivity extends BaseActivity implements View.OnClickListener,ResultCallback,View.OnTouchListener{
	public static final  String LOG_TAG = "NoteWriteActivity";
	
	/**
	 * Read from the default display in onCreate; used to size the PaintView, to size dialogs and
	 * to lay out the decor view before a screenshot.
	 */
	private int screenWidth = 0;//屏幕宽度像素数
	private int screenHeight = 0;//屏幕高度像素数
	
	private RelativeLayout paintContainer;//素描布局
	
	private View noteRootView;//根布局
	
	/**
	 * Filled from the "noteid" field of a successful submit response in onResult.
	 */
	int noteId;
	
	/**
	 * From the "notecontent" extra; when it is not blank, loadNoteContent shows a loading dialog
	 * and sends handler message 3.
	 */
	String noteContent;
	/**
	 * Set by markSaved; once true, the save tab re-saves through NativeSaveThread without asking
	 * for a name again.
	 */
	boolean isSaved = false;//是否已保存，默认否
	int noteType;//笔记的类型：普通，求交往，艺术大作，涂鸦接龙
	private int paintColor;//画笔颜色
	int noteStatus = 1;
	/**
	 * Set by saveNoteToFile to the written file's absolute path, or to "" when writing fails.
	 */
	String savedPath = "";//普通存储路径
	
	String noteTitle = "";//笔记的标题
	
	private final int initialStep = 5;
	
	PaintView paintView;
	SoundPlayer paintTool;

	private TextView paintText,deleteText,forwardText,commitText;//工具栏图标文字
	
	/**
	 * 基本头部
	 */
	View titleLayout;
	
	private Button moreButton;
	private TextView titleText;//随笔类型名称
	private TextView verificationText;//验证码栏
	
	/**
	 * 基本底栏
	 */
	//删除按钮
	private View deleteTab;
	//回退按钮
	private View backTab;
	//画笔按钮
	private View paintTab;
	
	//提交按钮
	private View moodTab;
	
	//下一页按钮
	private View nextButton;
	
	/**
	 * 附加底栏
	 */
	private LinearLayout bottomMoreBar;
	//打开本地笔记按钮
	private View openTab;
	//拍照按钮
	private View cameraTab;
	//保存本地笔记按钮
	private View saveTab;
	
	//写手机联系人按钮
	Button smsButton;
	ContactListAdapter contactAdapter;
	PopupWindow contactPopup;
	/**
	 * Explicit intent built once in the static block; bound in onResume and unbound in onPause.
	 */
	static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName(
				"com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
	}
	/**
	 * Cleared in onPause; uploadNote hands it to the task only when NetworkUtils2.isServiceReady
	 * accepts it.
	 */
	ChatService uploadTask;
	/**
	 * Holds bindService's return value, so onResume never binds twice and onPause only unbinds
	 * after a successful bind.
	 */
	boolean serviceBound;
	
	/**
	 * Filled by loadPaintData from the first line of a note file.
	 */
	int[] paintData;//画布数据
	private Paint paint;//画笔对象
	/**
	 * Scratch references reused by undoLastStroke while it replays the stroke list.
	 */
	private ArrayList pointList,noteList;
	
	//监听写手机联系人
	private AdapterView.OnItemLongClickListener contactLongClickListener = new NoteItemLongClickListener(this);
	
	//监听点选联系人
	private AdapterView.OnItemClickListener contactClickListener = new TalkPersonItemClickListener2(this);
	
	/**
	 * 存储管理类
	 */
	SendFileInfo noteStore;
	/**
	 * Set by saveDraftFile to the draft's absolute path, or to "" on failure.
	 */
	String savedFilePath = "";//SD卡存储路径
	
	Intent unusedIntent;
	
	final Context context = this;
	
	/**
	 * Created lazily by uploadNote and reset to null by cancelSaveTask; an AsyncTask can execute
	 * only once, so each upload after the first needs that reset.
	 */
	private AsyncTask saveTask = null;
			
	/**
	 * Reset to false by resetPaintView; the save tab and the back button check it before saving
	 * anything.
	 */
	boolean isDirty = false;//画板是否污染
	SharedPreferences prefs;
	
	private boolean isNative;//是否原生
	
	Dialog pendingDialog;
	Dialog saveDraftDialog;//保存草稿对话框
	Dialog giveUpDialog;//放弃笔记对话框
	Dialog commitNoteDialog;//提交笔记
	Dialog clearPaintDialog;//清除笔记对话框
	Dialog shareDialog;//分享截图对话框
	Dialog sdcardErrorDialog;//SD卡错误对话框
	Dialog progressDialog;//进度条对话框
	Dialog exitConfirmDialog;//退出确认对话框
	String defaultName;
	
	int commitPoints;
	int pointsCost;//提交时花费的积分
	int addTimes;//增加的次数
	private int myPoints;//当前积分
	private SeekBar pointsSeekBar;
	String noteFileName;
	String inputTitle;//提交时输入的标题
	int commentFlag;//匿名标记，勾选为0
	int noteMode;//自动保存草稿的秒数
	String unusedTextAu;//本地笔记的名称
	String notePath;
	private boolean changed = false;
	int pageCount = 1;
	
	/**
	 * 拍照保存相关
	 */
	Handler handler = new NoteWriteHandler(this);
	/**
	 * Captured by takeScreenshot and recycled both there and in onDestroy.
	 */
	Bitmap screenshot = null;
	/**
	 * Preview bitmap loaded in showShareDialog; recycled in onDestroy.
	 */
	Bitmap sharedBitmap = null;
	/**
	 * Set by takeScreenshot to a millisecond timestamp followed by "screen.png"; showShareDialog
	 * uses it to find the saved file.
	 */
	String screenshotName = "";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so every registration has a matching
	 * release.
	 */
	BroadcastReceiver receiver = new NoteWriteReceiver(this);
				
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_for_write);
		// Registering here lets BusiFlowProvider deliver responses to onResult; the listener is
		// removed again in onDestroy.
		BusiFlowProvider.getInstance().addListener(this);
		ExitApplication.getInstance().addActivity(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Besides the chat actions, the filter includes the storage actions that saveNoteToFile
		// and saveDraftFile broadcast, so their write failures come back through the receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		filter.addAction("HuaLiaoConnectionReconnect");
		filter.addAction("com.lanberix.hualiao.savenote");
		registerReceiver(receiver, filter);

		paintText = (TextView) findViewById(R.id.paint_text);
		deleteText = (TextView) findViewById(R.id.delect_text);
		forwardText = (TextView) findViewById(R.id.forward_text);
		commitText = (TextView) findViewById(R.id.commit_text);
		moreButton = (Button) findViewById(R.id.more_but);
		noteRootView = findViewById(R.id.note_for_write);
		noteRootView.setBackgroundResource(R.drawable.mood_essays_bitmap);
		paintContainer = (RelativeLayout) findViewById(R.id.paint_for_note);
		bottomMoreBar  = (LinearLayout) findViewById(R.id.note_bottom_more_bar);
		titleText = (TextView) findViewById(R.id.note_title_text);
		verificationText = (TextView) findViewById(R.id.verification);
		titleLayout = findViewById(R.id.write_note_title);
		
		// The four main tabs get a touch listener as well; onTouch returns false, so the click
		// still fires after the highlight.
		deleteTab = findViewById(R.id.note_delete_tab);
		deleteTab.setOnClickListener(this);
		deleteTab.setOnTouchListener(this);
		
		backTab = findViewById(R.id.note_one_back);
		backTab.setOnClickListener(this);
		backTab.setOnTouchListener(this);
		
		paintTab = findViewById(R.id.note_paint_tab);
		paintTab.setOnClickListener(this);
		paintTab.setOnTouchListener(this);
		
		moodTab = findViewById(R.id.note_mood_tab);
		moodTab.setOnClickListener(this);
		moodTab.setOnTouchListener(this);
		
		// These buttons only take clicks and get no press highlight.
		nextButton = findViewById(R.id.next_note_btn);
		nextButton.setOnClickListener(this);
		
		openTab = findViewById(R.id.note_open_tab);
		openTab.setOnClickListener(this);
		
		cameraTab = findViewById(R.id.note_camera1_tab);
		cameraTab.setOnClickListener(this);
		
		saveTab = findViewById(R.id.note_save_tab);
		saveTab.setOnClickListener(this);
		
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		
		// 待写的好友列表
		LinearLayout contactPopLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.contact_pop, null);
		// The popup takes a fifth of the screen width and the full height minus 100 px; on a
		// 720x1280 display that gives 144x1180.
		int popWidth = getWindowManager().getDefaultDisplay().getWidth() / 5;
		int popHeight = getWindowManager().getDefaultDisplay().getHeight() - 100;
		contactPopup = new PopupWindow(contactPopLayout,
				popWidth, popHeight, true);
		// A background drawable is set along with outside touchability so that taps outside the
		// popup can dismiss it.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView list = (ListView) contactPopLayout
				.findViewById(R.id.talkpersonlist);
		Log.d(LOG_TAG,"contactAdapter=="+contactAdapter);
		list.setAdapter(contactAdapter);
		list.setOnItemClickListener(contactClickListener);
		list.setOnItemLongClickListener(contactLongClickListener);// 点住手机通讯录弹出对话框
		ImageView closePopup = (ImageView)contactPopLayout.findViewById(R.id.showdialogImg);
		closePopup.setOnClickListener(new PopupCloseClickListener3(this));
		contactPopup.setOnDismissListener(new PopupDismissListener11(this));

		// A missing "notetype" extra gives 0, which falls to the default case and leaves the title
		// text as the layout has it.
		noteType = getIntent().getIntExtra("notetype", 0);
		isNative = getIntent().getBooleanExtra("isnative", false);
		// In native mode the header, the next-page button and the commit label are hidden, and the
		// mood tab toggles the extra bottom bar instead of submitting.
		if(isNative) {
			titleLayout.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			moreButton.setBackgroundResource(R.drawable.icon_more);
			commitText.setVisibility(View.INVISIBLE);
		}

		noteContent = getIntent().getStringExtra("notecontent");
		noteTitle = getIntent().getStringExtra("notetitle");
		defaultName = getResources().getString(R.string.default_name);
		switch (noteType) {
		case 1:
			titleText.setText("心情随笔-只能被很有缘的朋友捡到。\n想画就画，想写就写，No sensitive words！:D\n可以匿名发布，写不下可点右上角翻页接着写。");
			break;
		case 2:
			titleText.setText("求交往-只能被很有缘的朋友捡到。\n你的自画像，自我介绍...想想怎样打动有缘的TA？\n发布时可花积分增加你的缘分！");
			break;
		case 3:
			titleText.setText("艺术大作-会被很多人捡到。\n是高手们show创意，show功力的地方！\n可投票，得鲜花赚取积分，得便便减少被捡概率。");
			break;
		case 4:
			titleText.setText("涂鸦接龙-会被很多人捡到，还能接着画！\n一个好玩的题目是吸引大家参与的关键！\n可投票，得鲜花赚取积分，得便便减少被捡概率。");
			break;
		default:
			break;
		}

		// Must be read before resetPaintView below, which sizes the new PaintView from these
		// fields.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth(); // deprecated
		screenHeight = display.getHeight(); // deprecated

		paintTool= new SoundPlayer(this, 2);

		// applyPaintStyle later changes this one instance, the same one handed to the PaintView
		// constructor, so the Paint must be assigned before resetPaintView runs.
		Paint tempPaint = new Paint();
		tempPaint.setAntiAlias(true);// 锯齿为true
		tempPaint.setDither(true);// 递色为true
		tempPaint.setStyle(Paint.Style.STROKE);// 设定画笔Style为STROKE
		tempPaint.setStrokeJoin(Paint.Join.ROUND);// 设定笔刷连接风格
		tempPaint.setStrokeCap(Paint.Cap.ROUND);// 设定笔刷转弯处的连接风格

		paint = tempPaint;
		resetPaintView();
		// Runs after resetPaintView, so handler message 3, sent with a 100 ms delay, finds a fresh
		// canvas already in place.
		loadNoteContent();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// BrushConfig is a singleton, so its strokes are cleared here to keep them out of the next
		// note.
		BrushConfig.getInstance().clearStrokes();
		BusiFlowProvider.getInstance().removeListener(this);
		unregisterReceiver(receiver);
		ExitApplication.getInstance().removeActivity(this);
		AppUtils.recycleBitmap(screenshot);
		AppUtils.recycleBitmap(sharedBitmap);
		// The popup is closed so it does not outlive the activity's window.
		dismissContactPopup();
		// Swaps the static pixel buffer for a fresh zeroed array of 51200 ints, so the next canvas
		// does not start with this note's data.
		SharedBuffers.pixelBuffer=new int[51200];
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unbinds only after a successful bind, then clears the flag so onResume binds again.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		// With the reference cleared, uploadNote's readiness check cannot pass while the activity
		// is paused.
		uploadTask = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The contact button icon follows AppUtils.vibrateEnabled, which a click on that button
		// sets to true.
		if(!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		}else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
		
		// Reapplies the brush kept in BrushConfig, so the Paint matches it after coming back from
		// PaintActivity or another screen.
		applyPaintStyle(BrushConfig.getInstance().paintColor,BrushConfig.getInstance().brushSize,BrushConfig.getInstance().alpha);
		if (!serviceBound) {
			serviceBound = bindService(serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// Toggles the contact popup; the button is hidden while the popup is shown.
		case R.id.msm:
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			Button contactButton = smsButton;

			// 唤起待写的好友列表
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(contactButton, Gravity.RIGHT
						| Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
			} else {
				// 主动关闭待写好友列表
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			break;
		case R.id.next_note_btn://下一页按钮
			// Shows the next-page prompt unless AppUtils.nextPageSkipped is set, in which case it
			// turns the page at once.
			if(!AppUtils.nextPageSkipped) {
				AppUtils.showNextPageDialog(this, new ActionClickListener(this));
			}else {
				goNextPage();
			}
			break;
		case R.id.note_paint_tab://画笔按钮
			// Request code 0; the chosen brush comes back through onActivityResult.
			Intent i2 = new Intent(this,PaintActivity.class);
			startActivityForResult(i2,0);
			break;
		case R.id.note_one_back:
			// undoLastStroke sets the BrushConfig lock on entry, and it is released here after the
			// replay.
			undoLastStroke();
			BrushConfig.getInstance().locked = false;
			break;
		case R.id.note_delete_tab:
			// && binds tighter than ||, so the prompt shows when the cursor is past 10, or when
			// the stroke list is non-null and not empty.
			if(paintView.cursor > 10 || null != BrushConfig.getInstance().getStrokes() && !BrushConfig.getInstance().getStrokes().isEmpty()) {
				clearPaintDialog  = new Dialog(this, R.style.theme_dialog_alert);
				View clearLayout = LayoutInflater.from(this).inflate(R.layout.exit_game_dialog, null);			
				View button1 = clearLayout.findViewById(R.id.confirm_button);
				View button2 = clearLayout.findViewById(R.id.cancel_button);
				TextView clearText = (TextView) clearLayout.findViewById(R.id.exit_dialog_text);
				clearText.setText(R.string.confirm_clean_paint);
				button1.setOnClickListener(new DialogOkClickListener(this));
				button2.setOnClickListener(new DismissClickListener4(this));		
				clearPaintDialog.setContentView(clearLayout);		
				clearPaintDialog.setCanceledOnTouchOutside(true);
				clearPaintDialog.setCancelable(true);
				clearPaintDialog.show();
			}		
			break;
		case R.id.note_mood_tab:
			Log.i(LOG_TAG, "---------->isNative:"+isNative);
			// In native mode this tab only shows or hides the extra bar, bringing it to the front
			// when shown.
			if(isNative) {
				if(bottomMoreBar.isShown()) {
					bottomMoreBar.setVisibility(View.GONE);
				}else {
					bottomMoreBar.setVisibility(View.VISIBLE);
					bottomMoreBar.bringToFront();
				}
			}else {
				// More than 10 entries in the pixel buffer counts as having content; otherwise a
				// toast reports an empty note.
				if(paintView.cursor > 10) {
					commitNoteDialog = new Dialog(this,R.style.theme_dialog_alert);
					View view = LayoutInflater.from(this).inflate(R.layout.commit_note_dialog, null);				
					view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));				
					View confirmButton = view.findViewById(R.id.confirm_button);
					// Starts disabled; the name field's NoteNameTextWatcher receives the button.
					confirmButton.setEnabled(false);
					if(noteType==2){
						view.findViewById(R.id.commit_love_letter_layout).setVisibility(View.VISIBLE);
						TextView addTimesText = (TextView) view.findViewById(R.id.add_times_text);
						TextView commitNotePoints = (TextView) view.findViewById(R.id.commit_note_points);
						addTimesText.setText(addTimes + "次");
						commitNotePoints.setText("(将花费"+pointsCost+"个积分)");
						pointsSeekBar = (SeekBar) view.findViewById(R.id.commit_note_seekbar);
						myPoints = prefs.getInt("my_points", 0);
						// The seek bar range follows the stored points: 0 disables it and shows a
						// zero-points message, 3 points gives a maximum of 3, and 12 points is
						// capped at 5.
						if(myPoints == 0) {
							pointsSeekBar.setEnabled(false);
							commitNotePoints.setText("你当前积分为0");
						}else if(myPoints < 5) {
							pointsSeekBar.setMax(myPoints);
						}else {
							pointsSeekBar.setMax(5);
						}
						
						pointsSeekBar.setOnSeekBarChangeListener(new PointsSeekListener(this,addTimesText,commitNotePoints));
					}
					View cancelButton = view.findViewById(R.id.cancel_button);
					EditText noteName = (EditText) view.findViewById(R.id.note_name_edit);
					CheckBox noteAnon = (CheckBox) view.findViewById(R.id.note_anon_check);

					noteName.addTextChangedListener(new NoteNameTextWatcher(this,confirmButton));

					confirmButton.setOnClickListener(new SubmitClickListener(this,noteName,noteAnon));
					cancelButton.setOnClickListener(new DialogDismissClickListener(this));		
					commitNoteDialog.setContentView(view);
					commitNoteDialog.setCancelable(true);
					commitNoteDialog.setCanceledOnTouchOutside(true);
					commitNoteDialog.show();
				}else {
					showToast(R.string.note_content_null);
				}
			}
			break;
		case R.id.note_open_tab: {
			Log.i(LOG_TAG, "---------->"+"note_open_tab");
			// Calling saveNativeNoteFile with null and 0L returns the stored native notes, which
			// are then treated as an ArrayList.
			Object notes = DBAdapter.getInstance(context).saveNativeNoteFile(null, 0L);
			if(null != notes) {
				ArrayList nativeNotes = (ArrayList) notes;
				if(null != nativeNotes && !nativeNotes.isEmpty()) {
					Dialog loadDialog = new Dialog(context,R.style.theme_dialog_alert1);
					View view = LayoutInflater.from(context).inflate(R.layout.native_open_dialog, null);
					ListView noteList = (ListView) view.findViewById(R.id.native_note_list);
					ViewGroup.LayoutParams lp = noteList.getLayoutParams();
					// The list takes two thirds of the screen height and the dialog five sixths of
					// the width; on 720x1280 that is 853 px and 600 px.
					lp.height = screenHeight * 2/3;
					noteList.setLayoutParams(lp);
					noteList.setAdapter(new NativeNoteAdapter(this,nativeNotes));
					noteList.setOnItemLongClickListener(new NativeNoteLongClickListener(this,loadDialog));
					noteList.setOnItemClickListener(new NativeNoteClickListener(this,loadDialog));
					loadDialog.setContentView(view,new ViewGroup.LayoutParams(screenWidth*5/6,ViewGroup.LayoutParams.WRAP_CONTENT));
					loadDialog.setCanceledOnTouchOutside(true);
					loadDialog.show();
				}
			}
			break;
		}
		case R.id.note_camera1_tab:
			Log.i(LOG_TAG, "---------->"+"note_camera1_tab");
			bottomMoreBar.setVisibility(View.GONE);
			showLoadingDialog(R.string.handling);
			// A non-zero invitation code is shown on screen before capture; takeScreenshot hides
			// it again in its finally block.
			int inviCode = prefs.getInt("my_invitation_code", 0);
			if(inviCode != 0) {
				verificationText.setVisibility(View.VISIBLE);
				verificationText.setText(inviCode+"");
			}
			// Message 6 asks the handler to do the capture after the loading dialog has been
			// shown.
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
			break;
		case R.id.note_save_tab: {
			Log.i(LOG_TAG, "---------->"+"note_save_tab");
			// Nothing happens on a clean canvas; a note already saved once is re-saved without the
			// name prompt.
			if(!isDirty) return;
			
			if(isSaved){
				handler.post(new NativeSaveThread(this));
				return;
			}
			final Dialog renameDialog = new Dialog(context, R.style.theme_dialog_alert);
			View view = LayoutInflater.from(context).inflate(R.layout.edit_remark_dialog, null);
			View confirmButton = view.findViewById(R.id.confirm_button);
			View cancelButton = view.findViewById(R.id.cancel_button);
			TextView textView = (TextView)view.findViewById(R.id.text);
			final EditText remarkEdit = (EditText)view.findViewById(R.id.remark_edit);
			
			textView.setText(R.string.note_name);
			// The default name is the tuya_title string followed by the 14-digit stamp from
			// formatFileTime, fully selected so typing replaces it.
			remarkEdit.setText(getString(R.string.tuya_title)+formatFileTime(new Date(System.currentTimeMillis())));
			Editable text = remarkEdit.getText();
			Selection.setSelection(text, 0, text.length());
			
			confirmButton.setOnClickListener(new SaveNoteClickListener(this,renameDialog,remarkEdit));
			cancelButton.setOnClickListener(new CancelClickListener2(this,renameDialog));
			
			renameDialog.setContentView(view);
			renameDialog.show();
			break;
		}
		default:
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down highlights only the touched tab's label; up resets all four labels to white
		// whichever tab was touched.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v == paintTab) {
				paintText.setTextColor(Color.rgb(93, 192, 255));
			}else if(v == deleteTab){
				deleteText.setTextColor(Color.rgb(93, 192, 255));
			}else if(v == backTab){
				forwardText.setTextColor(Color.rgb(93, 192, 255));
			}else if(v == moodTab){
				commitText.setTextColor(Color.rgb(93, 192, 255));
			}
			break;
		case MotionEvent.ACTION_UP:
			paintText.setTextColor(Color.WHITE);
			deleteText.setTextColor(Color.WHITE);
			forwardText.setTextColor(Color.WHITE);
			commitText.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the click listener still runs.
		return false;
	}
	
	//服务连接
	private final ServiceConnection serviceConnection = new NoteServiceConnection(this);
	/**
	 * 提交随笔
	 */
	public final void uploadNote() {
		// A finished task is not PENDING, so no new upload runs until cancelSaveTask resets
		// saveTask to null.
		if (saveTask == null) {
			saveTask = new LoginResultTask(this); 
		}
		
		if (saveTask.getStatus() == AsyncTask.Status.PENDING) {
			if (NetworkUtils2.isServiceReady(uploadTask)) {
				// execute returns the same task, so the field keeps pointing at the running
				// instance.
				saveTask = saveTask.execute(new ChatService[]{uploadTask});
			} 
		}
	}
	

	/**
	 * 通知提交随笔
	 */
	@Override
	public final void onResult(ResponseData body) {
		// Only response code 1008 with subtype 2 is handled; every other response is ignored.
		if (1008 == body.code) {
			try {
				if (2 == body.body.getInt("subtype")) {
					// Pending message 2 is dropped, and a success runnable is scheduled 2000 ms
					// later.
					handler.removeMessages(2);
					handler.postDelayed(new SaveSuccessRunnable(this), 2000);
					String path = getSdcardPath();
					// The canvas is encoded now, so the posted runnable gets a string fixed at the
					// moment of the response.
					final String encodeData = paintView.encodeData();
					
					noteId = body.body.getInt("noteid");
					
					// The account fields are refreshed from prefs before the save runnable is
					// posted.
					accountKey = AppUtils.getNickname(prefs);
					accountPath = prefs.getString("account_username", "") + "/HuaLiao";
					// Without a storage path no file is written, but the success runnable stays
					// scheduled.
					if (path != null) {
						handler.post(new SaveNoteRunnable(this, path, encodeData));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
		
	/**
	 * 把随笔以当前时间为名存进/hualiao/note/里面
	 * 
	 * @param path
	 *            sdcard路径
	 * @param content
	 *            画板内容
	 */
	public final synchronized void saveNoteToFile(String path, String content) {
		// The file is named by the current milliseconds under path/hualiao/note/, and the stream
		// opens in append mode, so two calls in the same millisecond write into one file.
		File file;
		try {
			File dir = new File(path + "/hualiao/note/");
			if (!dir.exists())
				dir.mkdirs();
			file = new File(path + "/hualiao/note/"
					+ System.currentTimeMillis() + ".du");
			if (!file.exists())
				file.createNewFile();
			BufferedOutputStream stream = new BufferedOutputStream(
					new FileOutputStream(file, true));
			try {
				stream.write(content.getBytes());
				stream.flush();
			} finally {
				stream.close();
			}
		} catch (final Exception e) {
			// A failure message containing "space" sends the no-space broadcast, any other failure
			// sends the write-error broadcast, each only while its pref is true, which is also the
			// default.
			if (e.getMessage().toString().contains("space")) {
				if(prefs.getBoolean("no_space", true)){
					broadcastIntent = new Intent();
					broadcastIntent
							.setAction("no.sdcard.space.action");
					sendBroadcast(broadcastIntent);
				}
			} else {
				if(prefs.getBoolean("write_error", true)){
					broadcastIntent = new Intent();
					broadcastIntent
							.setAction("write.sdcard.error.action");
					sendBroadcast(broadcastIntent);
				}
			}
			savedPath = "";
			return;
		}
		savedPath = file.getAbsolutePath();

	}

	/**
	 * 从SD卡中读取随笔内容
	 * 
	 * @param filePath
	 *            文件路径名
	 */

	public final boolean loadPaintData(String filePath) {
		// A null or empty path returns false without touching storage.
		if (filePath == null || "".equals(filePath))
			return false;

		boolean isRead = false;

		// Reading requires external storage to be mounted and its root writable.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)// 首选检测手机是否已经准备好SD卡，
				&& Environment.getExternalStorageDirectory().canWrite()) {// 再检查一下，这个目录手机是否可写

			File file = new File(filePath);
			try {
				FileReader fileReader = new FileReader(file);
				try {
					BufferedReader bufferedReader = new BufferedReader(fileReader);
					// Only the first line is parsed; an empty file leaves paintData unchanged and
					// still returns true.
					String str = bufferedReader.readLine();
					if (str != null) {
						paintData = AppUtils.parseIntArray(str);
					}
				} finally {
					fileReader.close();
				}
				isRead = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isRead;
	}
	
	/**
	 * 停止任务
	 */
	public final void cancelSaveTask() {
		// cancel(true) interrupts a task that is still running, and the field is always nulled so
		// the next uploadNote builds a new task.
		Log.i(LOG_TAG, "stopTask-------mTask:" + saveTask);
		if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
			Log.i(LOG_TAG, "----------start mTask.cancel-----------");
			saveTask.cancel(true);
		}
		saveTask = null;
	}
	
	String accountKey;
	String accountPath;
	/**
	 * 保存笔记到本地
	 */
	public final void saveNote() {
		// With no storage path the loading dialog is closed and a failure toast shown; otherwise
		// the save is posted to the handler with a snapshot of the encoded canvas.
		String path = getSdcardPath();
		final String encodeData = paintView.encodeData();
		
		accountKey = AppUtils.getNickname(prefs);
		accountPath = prefs.getString("account_username", "") + "/HuaLiao";
		if (path != null) {
			handler.post(new SaveToLocalRunnable(this, path, encodeData));
		} else {
			dismissLoading();
			Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 预保存笔记
	 */
	public final void saveDraftDefault() {
		Log.i(LOG_TAG, "-----saveNoteToDraftDefault----->");
		// Unlike saveNote, a missing storage path here ends silently, with no toast and no dialog
		// change.
		String path = getSdcardPath();
		final String encodeData = paintView.encodeData();
		
		accountKey = AppUtils.getNickname(prefs);
		accountPath = prefs.getString("account_username", "") + "/HuaLiao";
		if (path != null) {
			handler.post(new SaveScreenshotNoteRunnable(this, path, encodeData));
		}
	}
		
	Intent broadcastIntent;
	
	/**
	 *保存笔记到草稿箱
	 */
	synchronized void saveDraftFile(String path,String defaultTitle,String content) {
		// path is used as a plain prefix, so callers pass it with a trailing slash, as
		// onBackPressed does with ".../hualiao/".
		File file;
		try {
			File dir = new File(path);
			if (!dir.exists())
				dir.mkdirs();
			// A blank title gets a generated one, the draft_title string plus a 14-digit stamp,
			// which is also stored in noteTitle.
			if(null == defaultTitle || defaultTitle.trim().length() == 0) {
				noteTitle = getResources().getString(R.string.draft_title)+formatFileTime(new Date(System.currentTimeMillis()));
				file = new File(path + noteTitle+".du");
			}else {
				file = new File(path + defaultTitle+".du");
			}
			// An existing file is deleted first, so the append-mode stream writes the content into
			// a new, empty file.
			if(file.exists()) file.delete();
			if (!file.exists())
				file.createNewFile();
			BufferedOutputStream stream = new BufferedOutputStream(
					new FileOutputStream(file, true));
			try {
				stream.write(content.getBytes());
				stream.flush();
			} finally {
				stream.close();
			}
		} catch (final Exception e) {
			if (e.getMessage().toString().contains("space")) {
				if(prefs.getBoolean("no_space", true)){
					broadcastIntent = new Intent();
					broadcastIntent
							.setAction("no.sdcard.space.action");
					sendBroadcast(broadcastIntent);
				}
			} else {
				if(prefs.getBoolean("write_error", true)){
					broadcastIntent = new Intent();
					broadcastIntent
							.setAction("write.sdcard.error.action");
					sendBroadcast(broadcastIntent);
				}
			}
			savedFilePath = "";
			return;
		}
		savedFilePath = file.getAbsolutePath();
	}
		
	static String formatFileTime(Date date) {
		// A new formatter each call, since SimpleDateFormat instances are not thread-safe; output
		// is 14 digits, year through seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeString = formatter.format(date);
		return timeString;
	}
	
	/**
	 * 格式化显示时间
	 */
	static String formatTime(long time) {
		// "hh" gives 12-hour values and the pattern has no AM/PM field.
		return new SimpleDateFormat("yyyy/MM/dd hh:mm:ss").format(new Date(time));
	}
	
    /**
     * 显示SD卡错误提示
     */
    void showSdcardError(int resId){
    	// takeScreenshot checks whether this dialog is already showing before opening another.
    	sdcardErrorDialog  = new Dialog(this,R.style.theme_dialog_alert);
    	View view = LayoutInflater.from(this).inflate(R.layout.error_sdcard, null);
    	View confirmButton = view.findViewById(R.id.confirm_button);
    	TextView sdText = (TextView)view.findViewById(R.id.sd_text);
    	sdText.setText(resId);
		confirmButton.setOnClickListener(new SecondDialogDismissClickListener(this));	
    	sdcardErrorDialog.setContentView(view);	
    	sdcardErrorDialog.setCancelable(true);
    	sdcardErrorDialog.show();
    }
    
    /**
     * 显示toast提示
     */
	void showToast(int resId) {
		// Resolves the resource to a string and shows it as a long toast.
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 提示服务不可用
	 */
	void showServiceUnavailable() {
		showToast(R.string.service_unavailable);
	}
	
	/**
	 * 标记为已保存
	 */
	void markSaved() {
		isSaved = true;
	}
	
	/**
	 * 标记服务已解绑
	 */
	void markServiceUnbound() {
		serviceBound = false;
	}
	
	/**
	 * 本地笔记的打开/删除菜单
	 */
	void showNativeNoteMenu() {
		Dialog menuDialog = new Dialog(this, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(this).inflate(R.layout.comment_context_menu, null);
		TextView openText = (TextView) view.findViewById(R.id.reply_comment);
		openText.setText(R.string.open_native);
		openText.setOnClickListener(new ReloadClickListener(this, menuDialog));
		TextView deleteNativeText = (TextView) view.findViewById(R.id.auther_note);
		deleteNativeText.setText(R.string.delete_native);
		deleteNativeText.setOnClickListener(new DeleteNativeClickListener(this, menuDialog));
		view.findViewById(R.id.read_note).setVisibility(View.GONE);
		view.findViewById(R.id.register_line).setVisibility(View.GONE);
		view.findViewById(R.id.copy_reply).setVisibility(View.GONE);
		view.findViewById(R.id.copy_line).setVisibility(View.GONE);
		menuDialog.setContentView(view);
		menuDialog.setCancelable(true);
		menuDialog.setCanceledOnTouchOutside(true);
		menuDialog.show();
	}
	
	/**
	 * 显示退出确认对话框
	 */
	void showExitConfirmDialog(int resId) {
		// Not cancelable, so the back key cannot dismiss it and only the confirm button's listener
		// acts on it.
		exitConfirmDialog = new Dialog(this, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(this).inflate(R.layout.exit_confirm_dialog, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		TextView messageText = (TextView) view.findViewById(R.id.exit_dialog_message);
		messageText.setText(resId);
		confirmButton.setOnClickListener(new ResultDialogClickListener(this, resId));
		exitConfirmDialog.setContentView(view);
		exitConfirmDialog.setCancelable(false);
		exitConfirmDialog.show();
	}
	
	/**
	 * 删除本地笔记文件及其记录
	 */
	void deleteNativeNoteFile(String path, String title) {
		// Creates the folder even when it only deletes; a blank title leaves both the file and the
		// database untouched.
		File dir = new File(path + "/hualiao/note/");
		if (!dir.exists())
			dir.mkdirs();
		if (title != null && title.trim().length() != 0) {
			File file = new File(path + "/hualiao/note/" + title + ".du");
			if (file.exists())
				file.delete();
			// The database record is removed by title whether or not the file existed.
			DBAdapter.getInstance(this).deleteNote(title);
		}
	}
	
	/**
	 * 显示截图分享对话框
	 */
	void showShareDialog(String path) {
		shareDialog = new Dialog(context, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(context).inflate(R.layout.share_drawpad, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		View cancelButton = view.findViewById(R.id.cancel_button);
		TextView positionText = (TextView) view.findViewById(R.id.position);
		positionText.setText(path + "/hualiao/screen/");
		View drawPhoto = view.findViewById(R.id.drawphote);
		// The preview is read from the file named by screenshotName, so this must run after
		// takeScreenshot; if no bitmap loads, the preview keeps its layout background.
		sharedBitmap = BitmapCache.getShareBitmap(path + "/hualiao/screen/" + screenshotName);
		if (sharedBitmap != null) {
			drawPhoto.setBackgroundDrawable(new BitmapDrawable(sharedBitmap));
		}
		confirmButton.setOnClickListener(new ShareConfirmClickListener(this, drawPhoto, path));
		cancelButton.setOnClickListener(new ShareCancelClickListener(this, drawPhoto));
		shareDialog.setOnCancelListener(new ShareDialogCancelListener(this));
		shareDialog.setContentView(view);
		shareDialog.setCancelable(true);
		// Shown only when not already visible.
		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}
	}
	
	/**
	 * 删除指定文件
	 */
	static void removeFile(String path) {
		File file = new File(path);
		if (file.exists())
			file.delete();
	}
	
	/**
	 * 显示放弃笔记对话框
	 */
	void showGiveUpDialog() {
		giveUpDialog = new Dialog(this, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(this).inflate(R.layout.exit_game_dialog, null);
		View button1 = view.findViewById(R.id.confirm_button);
		View button2 = view.findViewById(R.id.cancel_button);
		TextView text = (TextView) view.findViewById(R.id.exit_dialog_text);
		text.setText(R.string.if_giveup);
		button1.setOnClickListener(new DrawPadClickListener(this));
		button2.setOnClickListener(new ClosePopupClickListener2(this));
		giveUpDialog.setContentView(view);
		giveUpDialog.setCanceledOnTouchOutside(true);
		giveUpDialog.setCancelable(true);
		giveUpDialog.show();
	}
	
	/**
	 *截图保存
	 */
	boolean takeScreenshot(String path) {
		// A new Dialog is built above, so this check runs on a fresh instance before showing it.
		boolean result = true;
		try {
			Log.e(LOG_TAG, "shot");
			View decorView = getWindow().getDecorView();
			// The decor view is laid out at full screen size before its drawing cache is taken,
			// and the cache is copied with createBitmap.
			decorView.layout(0, 0, screenWidth, screenHeight);
			decorView.setDrawingCacheEnabled(true);
			screenshot = Bitmap.createBitmap(decorView.getDrawingCache());
			
			File file = new File(path + "/hualiao/screen/");
			if (!file.exists())
				file.mkdirs();
			// The name is a millisecond timestamp followed by "screen.png", stored in the field
			// for showShareDialog.
			screenshotName = System.currentTimeMillis()+"screen.png";
			File file2 = new File(path + "/hualiao/screen/"+screenshotName);
			BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file2));
			try {
				// PNG is lossless, so the quality value 90 has no effect on the output.
				screenshot.compress(Bitmap.CompressFormat.PNG, 90, stream);// 可以替换成Bitmap.CompressFormat.JPEG
				stream.flush();
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			// A failure while the storage error dialog is already up returns false without opening
			// a second one; the finally block still runs.
			if(null != sdcardErrorDialog && sdcardErrorDialog.isShowing()) {
				return false;
			}
			showSdcardError(R.string.fail);
			Log.e("NoteReadActivity", "Exception", e);
			AppUtils.recycleBitmap(screenshot);
			result = false;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			Log.e("NoteReadActivity", "OutOfMemoryError", e);
			AppUtils.recycleBitmap(screenshot);
			result = false;
		} finally {
			AppUtils.recycleBitmap(screenshot);
			verificationText.setVisibility(View.GONE);
		}
		
		return result;
	}
	
	/**
	 * 清空画板缓存数据和绘图纸
	 */
	final void resetPaintView() {
		// The stroke list is cleared and the dirty flag reset along with the canvas, so undo and
		// save both see an empty note.
		BrushConfig.getInstance().clearStrokes();
		isDirty = false;
		paintView = null;
		paintContainer.removeAllViews();
		// The Paint and screen size must already be set; onCreate assigns both before calling
		// here.
		paintView = new PaintView(this, screenWidth,screenHeight, paint, paintTool);
		paintView.setOnTouchListener(new NoteTouchListener(this));
		paintView.recordColor(Color.BLACK);
		paintView.setBackgroundColor(Color.TRANSPARENT);
		paintContainer.addView(paintView);
		// Alpha 150 is applied to the view's background drawable after the view is added to its
		// container.
		paintView.getBackground().setAlpha(150);
		paintView.recordScale(screenWidth, screenHeight);
		paintView.requestFocus();
		paintView.setFocusable(true);		
	}
	
	/**
	 * 显示加载/保存对话框
	 * @param resId
	 */
	void showLoadingDialog(int resId) {
		// Not cancelable; it stays up until dismissLoading is called.
		progressDialog = new Dialog(this, R.style.theme_dialog_alert);
		View view = LinearLayout.inflate(this, R.layout.window_layout, null);
		TextView progressMessage = (TextView) view.findViewById(R.id.progress_message);
		progressMessage.setText(resId);
		progressDialog.setContentView(view);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * 加载笔记内容
	 */
	final void loadNoteContent() {
		// Blank content skips the dialog and the handler message.
		if (noteContent != null && noteContent.trim().length() != 0) {
			showLoadingDialog(R.string.loading_page);
			handler.sendEmptyMessageDelayed(3, 100);
		}
	}
	
	/**
	 * 画笔界面返回结果
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data is used, whatever the resultCode; "paint" holds "color,size", for
		// example "c,8" sets width 8, and parseInt throws on a malformed part.
		if (data != null) {
			String result = data.getExtras().getString("paint");
			String[] results = result.split(",");
			paintColor = Integer.parseInt(results[0]);
			int paintSize = Integer.parseInt(results[1]);

			if ("-1".equals(paintSize + "")) {// 回传-1代表清空画布
				paintView.clearAll(paintColor);
			} else {
				int alpha = data.getExtras().getInt("alpha");
				applyPaintStyle(paintColor, paintSize, alpha);
			}
		}
	}
	
	/**
	 * 应用画笔风格
	 * @param paintColor
	 * @param paintSize
	 * @param alpha
	 */
	private void applyPaintStyle(int paintColor,int paintSize,int alpha) {
		// For this one colour value the paint gets alpha 0 with DST_IN, which keeps destination
		// pixels scaled by the source alpha, so drawing clears what it covers.
		if (-7829368 == paintColor) {
			paint.setAlpha(0);// 完全透明
			paint.setXfermode(new PorterDuffXfermode (PorterDuff.Mode.DST_IN));
		} else {
			paint.setXfermode(null);
			paint.setColor(paintColor);
			// Alpha is applied only for 1 to 255; other values keep the alpha that setColor took
			// from the colour itself.
			if (alpha > 0 && alpha < 256)
				paint.setAlpha(alpha);
		}
		// Width is applied in both branches.
		paint.setStrokeWidth(paintSize);// 设置画笔粗细
	}

	/**
	 * 返回键显示提示对话框
	 */
	@Override
	public void onBackPressed() {
		// Native mode always saves a draft under the default name before leaving, provided storage
		// is available.
		if(isNative) {
			String internalPath = getSdcardPath();
			if (internalPath != null) {
				saveDraftFile(internalPath + "/hualiao/", defaultName,paintView.encodeData());
			}
			finish();
			AppUtils.navigateToTab(this, R.id.gametab);
		}else {
			// The save prompt appears only for a dirty canvas with more than 300 buffer entries;
			// smaller drawings close without asking.
			if (isDirty && paintView.cursor > 300) {
				// A title equal to the default name is cleared, so the draft can get a generated
				// title.
				if(defaultName.equals(noteTitle)) {
					noteTitle = null;
				}				
				saveDraftDialog = new Dialog(this,R.style.theme_dialog_alert);
				View view = LayoutInflater.from(this).inflate(R.layout.exit_game_dialog, null);			
				View button1 = view.findViewById(R.id.confirm_button);
				View button2 = view.findViewById(R.id.cancel_button);
				TextView text = (TextView) view.findViewById(R.id.exit_dialog_text);
				text.setText(R.string.save_draft);
				button1.setOnClickListener(new SavingConfirmClickListener(this));
				button2.setOnClickListener(new SavingCancelClickListener(this));		
				saveDraftDialog.setContentView(view);		
				saveDraftDialog.setCanceledOnTouchOutside(true);
				saveDraftDialog.setCancelable(true);
				saveDraftDialog.show();	
			}else {
				finish();
			}
		}
	}
	
	/**
	 * 跳页
	 */
	final void goNextPage() {
		// The canvas is cleared only when it holds more than 10 entries; the toast shows either
		// way.
		if(paintView.cursor > 10) {
			paintView.clearAll(Color.TRANSPARENT);
		}
		if(null != AppUtils.nextPageDialog && AppUtils.nextPageDialog.isShowing()) {
			AppUtils.nextPageDialog.cancel();
		}
		Toast.makeText(this, R.string.next_page, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 当前笔触回退
	 */
	@SuppressWarnings("unchecked")
	private void undoLastStroke() {
		// The lock is set here and released by the caller, onClick, after the replay.
		BrushConfig.getInstance().locked = true;
		paintView.clearBuffer();
		int size = BrushConfig.getInstance().getStrokes().size();
		// With no strokes nothing is removed, and a toast reports that there is nothing to undo.
		if(size > 0) {
			BrushConfig.getInstance().getStrokes().remove(size - 1);
			
			int index = 0;
			int fg_index=0;
			int bg_index=0;
			int temp_bg=0;
			int temp_fg=0;
			// Records the last and the previous buffer index holding 200000, and the same for
			// 700000, scanning up to the cursor.
			while (index<paintView.cursor) {	
				if (SharedBuffers.pixelBuffer[index]==200000) {
					temp_fg=fg_index;
					fg_index=index;
				}
				if (SharedBuffers.pixelBuffer[index]==700000) {
					temp_bg=bg_index;
					bg_index=index;
				}		
				index++;
			}
			// Elements 2 and 3 of sortFour's result serve as the earlier and the later cut point.
			int[] sortFour = AppUtils.sortFour(fg_index, temp_fg, bg_index, temp_bg);
			int earlier = sortFour[2];
			int later = sortFour[3];
			// If the later point holds 700000 followed by 0, the buffer is left untouched.
			if (SharedBuffers.pixelBuffer[later]==700000 && SharedBuffers.pixelBuffer[later+1]==0) {
				// 缓存已在该位置结束，无需清理
			}else {
				// Data after the earlier point is zeroed and the cursor moved back: past 2 entries
				// after a 700000, past 3 after a 200000, otherwise to the point itself. For
				// example, 200000 at index 40 zeroes 43 up to the old cursor and sets the cursor
				// to 43.
				if (SharedBuffers.pixelBuffer[earlier]==700000) {
					for (int i = earlier+2; i < paintView.cursor; i++) {
						SharedBuffers.pixelBuffer[i]=0;
				  }
					paintView.cursor = earlier+2;
				}else if (SharedBuffers.pixelBuffer[earlier]==200000){
					for (int i = earlier+3; i < paintView.cursor; i++) {
						SharedBuffers.pixelBuffer[i]=0;
				}
					paintView.cursor = earlier+3;
				} else {
					for (int i = earlier; i < paintView.cursor; i++) {
						SharedBuffers.pixelBuffer[i]=0;
				}
					paintView.cursor = earlier;
					// Cutting back to index 0 re-records black and the screen scale, as
					// resetPaintView does.
					if(earlier == 0){
						paintView.recordColor(Color.BLACK);
						paintView.recordScale(screenWidth, screenHeight);
					}
				}
			}		
			if(null != paintView){
				noteList = BrushConfig.getInstance().getStrokes();
				if(null != noteList &&noteList.size() > 0 ){
					for (int i = 0; i < noteList.size() ; i++) {
						// Strokes with colour -1 go to fillBuffer with their shape; all others are
						// redrawn from their start point through each stored "x" and "y" point.
						if (-1==((Stroke)noteList.get(i)).getColor()) {
							paintView.fillBuffer(((Stroke)noteList.get(i)).getShape());
				         }else {		             
							float startX = ((Stroke)noteList.get(i)).getPosX();
							float startY = ((Stroke)noteList.get(i)).getPosY();
							applyPaintStyle(((Stroke)noteList.get(i)).getShape(), 
									((Stroke)noteList.get(i)).getColor(), 
									((Stroke)noteList.get(i)).getThickness());
			               paintView.startStroke(startX, startY);			                
			                pointList = ((Stroke)noteList.get(i)).getPoints();
			                if(null != pointList && pointList.size() > 0){
			                	for (int j = 0; j < pointList.size(); j++) {
									float x = ((HashMap<String, Float>)pointList.get(j)).get("x");
									float y = ((HashMap<String, Float>)pointList.get(j)).get("y");
					                paintView.extendStroke(x, y);
								}
			                }	               
			                paintView.finishStroke();
				         }
					}
					// After the replay the sync flag is set, and the brush from BrushConfig is
					// restored, since the replay changed the shared Paint.
					PaintView.needSync = true;
					applyPaintStyle(BrushConfig.getInstance().paintColor,BrushConfig.getInstance().brushSize,BrushConfig.getInstance().alpha);
				}
			}
		}else {
			AppUtils.showToast(this, R.string.no_oneback);
		}
	}
	
	//获取SD卡根目录
	static String getSdcardPath(){
		// A null result means no storage path, and callers then skip writing.
		String sdcardPath = BitmapCache.getSdPath();
		return null == sdcardPath ? null : sdcardPath;
	}
	
	final void dismissLoading() {
		// Safe to call when no loading dialog exists or it is already closed.
		if(null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void dismissContactPopup() {
		// Focus is dropped before dismissing, as in the click path that closes the popup.
		if(null != contactPopup && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}
}
