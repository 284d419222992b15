/*
 * Shows the notes of one contact, whose jid comes from the starting intent, in an XListView built
 * in code. onCreate binds the chat service, registers with BusiFlowProvider and a broadcast
 * receiver, and onDestroy undoes each of these. loadNotes sends a paged request. onResult takes
 * code 1008 replies with subtype 11 for this jid, appends the parsed Note objects to noteItems and
 * posts NotesLoadedRunnable. refreshDisplayedNotes copies noteItems into displayedNotes and
 * toggles the empty view. A popup with a contact list is toggled by the SMS button.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.ui.NoteListAdapter;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalNoteListActivity extends BaseActivity implements
		OnClickListener, ResultCallback, XListViewCallback {
	/**
	 * An explicit component intent for the chat service, shared by all instances and bound in
	 * onCreate.
	 */
	static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}
	ChatService serviceClient;
	ContactListAdapter contactAdapter;
	NoteListAdapter noteAdapter;
	TextView emptyView;
	PopupWindow popupWindow;
	Button smsButton;
	private LinearLayout listContainer;
	private TextView nameView;
	XListView noteListView;
	SendFileInfo fileInfo;
	boolean isFirstLoad = true;
	Dialog errorDialog;
	SharedPreferences prefs;
	/**
	 * noteItems accumulates every page received. displayedNotes is the copy that
	 * refreshDisplayedNotes rebuilds from it.
	 */
	ArrayList noteItems = new ArrayList();
	ArrayList displayedNotes = new ArrayList();
	String jid;
	private String nickname;

	private final ServiceConnection serviceConnection = new NoteListServiceConnection(this);

	Intent resultIntent;
	boolean drawMode = false;
	boolean noteReadMode = false;
	Handler handler = new PersonalNoteHandler(this);
	BroadcastReceiver receiver = new NoteListBroadcastReceiver(this);
	final Context context = this;
	Dialog popDialog;
	/**
	 * An AsyncTask runs only once, so stopTask clears this field, and the next startLoadTask
	 * creates a fresh task.
	 */
	private AsyncTask loadTask = null;

	final void hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			// Focus is dropped before dismissing, mirroring the way onClick shows the popup with
			// focus enabled.
			popupWindow.setFocusable(false);
			popupWindow.dismiss();
		}
	}

	// 显示存储卡错误提示对话框
	static void showSdcardErrorDialog(PersonalNoteListActivity activity, int textId) {
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(textId);
		confirmButton.setOnClickListener(new DismissNoteDialogListener(activity));
		activity.errorDialog.setContentView(view);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
	}

	// 请求笔记列表,失败时提示并停止加载更多
	static void loadNotes(PersonalNoteListActivity activity, String targetJid, int index) {
		// A successful send returns at once. Both a service that is not ready and a send that
		// throws fall through to the failure toast and end the load-more spinner.
		if (NetworkUtils2.isServiceReady(activity.serviceClient)) {
			try {
				activity.serviceClient.getSession().sendJidNoteRequest(targetJid, index);
				return;
			} catch (Exception e) {
				Log.e("PersonalNoteListActivity", "Exception", e);
			}
		}
		AppUtils.showToast(activity, R.string.req_fail);
		activity.noteListView.stopLoadMore();
	}

	// 用已加载的笔记刷新显示列表
	static void refreshDisplayedNotes(PersonalNoteListActivity activity) {
		// After this runs, displayedNotes holds exactly the contents of noteItems, and the empty
		// view appears only when there are none.
		activity.displayedNotes.clear();
		activity.displayedNotes.addAll(activity.noteItems);
		if (activity.displayedNotes.size() <= 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}
	}

	static void resetLoadMore(PersonalNoteListActivity activity) {
		// Turning pull-load off, removing the footer, then turning it on and adding the footer
		// again leaves a freshly attached footer ready for the next page.
		activity.noteListView.stopLoadMore();
		activity.noteListView.setPullLoadEnable(false);
		activity.noteListView.removeFoot();
		activity.noteListView.setPullLoadEnable(true);
		activity.noteListView.addFoot();
	}

	static void disableLoadMore(PersonalNoteListActivity activity) {
		activity.noteListView.setPullLoadEnable(false);
		activity.noteListView.removeFoot();
		activity.noteListView.stopLoadMore();
	}

	private AdapterView.OnItemLongClickListener itemLongClickListener = new NoteLongClickListener2(this);

	private AdapterView.OnItemClickListener itemClickListener = new NoteListItemClickListener(this);

	@Override
	public final void onResult(ResponseData data) {
		int funId = data.code;
		try {
			// Only 1008 replies for this screen's jid with subtype 11 are used. Each "relist"
			// entry must carry noteid, notetype, headline and createtime; a missing key throws,
			// and the catch stops load-more and sends message 3.
			if (1008 == funId) {
				JSONObject message = data.body;
				String chatTo = message.getString("jid");
				int subType = message.getInt("subtype");
				Log.i("PersonalNoteListActivity",
						"------------>tempjid:" + chatTo + ",jid:" + jid);
				if (chatTo != null && chatTo.equals(jid) && 11 == subType) {
					ArrayList<Note> notes = new ArrayList<Note>();
					JSONArray ja = message.getJSONArray("relist");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jb = ja.getJSONObject(i);
						Note note = new Note();
						note.setNoteId(jb.getInt("noteid"));
						note.setNoteType(jb.getInt("notetype"));
						note.setTitle(jb.getString("headline"));
						long time = jb.getLong("createtime");
						note.setTime(time);
						notes.add(note);
					}
					

					// Notes are appended before the runnable is posted, so the runnable finds them
					// already in noteItems.
					noteItems.addAll(notes);
					handler.post(new NotesLoadedRunnable(this, ja));
				}
			}
		} catch (Exception e) {
			noteListView.stopLoadMore();
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}

	// 启动加载任务
	public final void startLoadTask() {
		if (loadTask == null) {
			loadTask = new NoteSyncResultTask(this);
		}
		// The task runs only from PENDING and only when the service is ready; otherwise it stays
		// pending, and a later call can still execute it.
		if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
			if (NetworkUtils2.isServiceReady(serviceClient))
				loadTask.execute(serviceClient);
		}
	}

	// 判断线程是否存在，存在则执行cancel
	public final void stopTask() {
		Log.i("PersonalNoteListActivity", "stopTask-------mTask:" + loadTask);
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			Log.i("PersonalNoteListActivity", "----------start mTask.cancel-----------");
			loadTask.cancel(true);
		}
		loadTask = null;
	}

	@Override
	public final void onLoadFinished() {// 加载更多
		// A zero delay still queues the runnable behind pending handler messages instead of
		// running it inline.
		handler.postDelayed(new LoadMoreNotesRunnable(this), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msm:
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			// Setting vibrateEnabled marks messages as seen; onResume reads it to choose between
			// the no-SMS and unread-SMS icons.
			AppUtils.vibrateEnabled = true;
			Button senderButton = smsButton;
			if (!popupWindow.isShowing()) {
				popupWindow.setFocusable(true);
				// The popup is anchored at the top-right of the window, and the button is hidden
				// while the popup is open.
				popupWindow.showAtLocation(senderButton, Gravity.RIGHT
						| Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
			} else {
				popupWindow.setFocusable(false);
				popupWindow.dismiss();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_notelist);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		BusiFlowProvider.getInstance().addListener(this);
		ExitApplication.getInstance().addActivity(this);

		// These actions reach NoteListBroadcastReceiver until onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chang.chat.action");
		intentFilter.addAction("chang.system.action");
		intentFilter.addAction("no.sdcard.action");
		intentFilter.addAction("no.sdcard.space.action");
		intentFilter.addAction("write.sdcard.error.action");
		intentFilter.addAction("HuaLiaoConnectionReconnect");
		registerReceiver(receiver, intentFilter);

		jid = getIntent().getStringExtra("jid");
		// The jid is normalized here, so the comparison in onResult uses the same form.
		jid = AppUtils.ensureHuaLiaoSuffix(jid);
		nickname = getIntent().getStringExtra("nickname");
		emptyView = (TextView) findViewById(R.id.listempty);
		nameView = (TextView) findViewById(R.id.personal_name);
		nameView.setText("( " + nickname + " )");
		listContainer = (LinearLayout) findViewById(R.id.note_list_layout);
		noteListView = new XListView(this);
		noteListView.setCacheColorHint(android.R.color.transparent);
		noteListView.setFadingEdgeLength(0);
		noteListView.setSelector(android.R.color.transparent);
		noteListView.setDivider(getResources().getDrawable(R.drawable.list_line));
		// -1 is MATCH_PARENT for both width and height.
		listContainer.addView(noteListView, -1, -1);
		noteListView.setXListViewListener(this);
		noteListView.setOnItemClickListener(new NoteItemOpenListener(this));
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		LinearLayout popLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.contact_pop, null);
		// The popup is a fifth of the screen wide and the screen height minus 100 px tall; a
		// 720x1280 screen gives 144x1180.
		popupWindow = new PopupWindow(popLayout, getWindowManager()
				.getDefaultDisplay().getWidth() / 5, getWindowManager()
				.getDefaultDisplay().getHeight() - 100, true);
		// PopupWindow needs a background drawable for outside touches to dismiss it, so an empty
		// BitmapDrawable is set alongside setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView popupListView = (ListView) popLayout
				.findViewById(R.id.talkpersonlist);
		Log.d("PersonalNoteListActivity", "contactAdapter==" + contactAdapter);
		popupListView.setAdapter(contactAdapter);
		popupListView.setOnItemClickListener(itemClickListener);
		popupListView.setOnItemLongClickListener(itemLongClickListener);
		ImageView popImg = (ImageView) popLayout.findViewById(R.id.showdialogImg);
		popImg.setOnClickListener(new CloseFocusableListener(this));
		popupWindow.setOnDismissListener(new NoteListDismissListener(this));
		// Message 2 is queued at creation, before the service connection has been requested.
		handler.sendEmptyMessage(2);

		bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);
		Intent intent = getIntent();
		// These intent flags default to false when the caller does not set them.
		drawMode = intent.getBooleanExtra("draw", false);
		noteReadMode = intent.getBooleanExtra("noteread", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each registration made in onCreate is undone here: the service binding, the receiver,
		// the BusiFlowProvider listener and the ExitApplication entry.
		unbindService(serviceConnection);
		unregisterReceiver(receiver);
		BusiFlowProvider.getInstance().removeListener(this);
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!AppUtils.vibrateEnabled) {
			smsButton
					.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton
					.setBackgroundResource(R.drawable.icon_no_sms);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The popup is dismissed when the screen stops, so it does not stay open over another
		// activity.
		hidePopup();
	}
}
