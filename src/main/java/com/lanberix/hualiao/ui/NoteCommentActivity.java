/*
 * Shows the comments on one note, fetched page by page from a bound chat service into a
 * pull-to-load list, alongside a popup contact list. onCreate reads noteId, jid and nickname from
 * the launch intent, builds the views, registers a broadcast receiver and the result listener, and
 * binds the service. loadComments restarts from offset 0 and loadMoreComments asks for the next
 * page. Replies arrive asynchronously in onResult, which parses them into newComments and posts
 * CommentRefreshTask to the UI handler. The static serviceBound flag is shared by every instance
 * and controls binding and unbinding across lifecycle callbacks.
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lanberix.hualiao.model.ChatRecord;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler, service result listener and list load listener, so every callback
 * below reads and writes this instance's fields directly.
 */
public class NoteCommentActivity extends BaseActivity implements View.OnClickListener, ResultCallback, XListViewCallback {
	Intent launchIntent;
	private String jid;
	private String nickname;
	XListView listView;
	private LinearLayout listLayout;
	private View backButton;
	private View noteButton;
	View emptyView;
	CommentAdapter commentAdapter;
	Dialog sdCardErrorDialog;
	Button smsButton;
	PopupWindow contactPopup;
	Dialog dialog;
	Handler commentHandler;
	ContactListAdapter contactAdapter;
	SendFileInfo sendFileInfo;
	/**
	 * Note whose comments are requested; comes from the "noteId" extra and defaults to 0 when that
	 * extra is absent.
	 */
	int noteId;
	/**
	 * Offset sent with each comment request: 0 for a fresh load, otherwise the number of comments
	 * already held.
	 */
	int commentStart;
	ChatRecord selectedRecord;
	Dialog commentMenuDialog;
	/**
	 * All comments loaded so far, in request order; loadMoreComments reads its size and last
	 * element to build the next request.
	 */
	ArrayList comments;
	private Handler handler = new Handler();
	ProgressDialog progressDialog;
	/**
	 * Buffer for the single page parsed in onResult, cleared before each parse.
	 */
	ArrayList newComments;
	/**
	 * True when the last page held exactly 20 entries, taken to mean another page may exist.
	 */
	private boolean hasMore;
	SharedPreferences preferences;
	ChatService chatService;
	/**
	 * Static, so a binding made by one instance is seen by every other instance of this activity.
	 */
	public static boolean serviceBound;
	// Explicit intent for the background chat service
	private static final Intent serviceIntent = new Intent();
	static {
		// Explicit component, so the bind targets exactly this service class by package and name.
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	/**
	 * The helper objects all receive this activity so they can reach its package-private fields;
	 * serviceConnection is final and must be assigned here.
	 */
	public NoteCommentActivity() {
		comments = new ArrayList();
		newComments = new ArrayList();
		serviceConnection = new ChatServiceConnection3(this);
		commentHandler = new CommentHandler(this);
		receiver = new SdCardStatusReceiver(this);
		itemLongClickListener = new CommentLongClickListener(this);
		contactClickListener = new ContactClickListener(this);
	}

	/**
	 * progressDialog is created only in loadComments, so it may still be null when this runs.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Each call builds a new dialog and overwrites sdCardErrorDialog, so only the latest one stays
	 * referenced; the confirm button's listener gets the activity to dismiss it.
	 */
	static void showSdCardErrorDialog(NoteCommentActivity activity, int messageRes) {
		activity.sdCardErrorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(messageRes);
		confirmButton.setOnClickListener(new DialogDismissListener(activity));
		activity.sdCardErrorDialog.setContentView(view);
		activity.sdCardErrorDialog.setCancelable(true);
		activity.sdCardErrorDialog.show();
	}

	/**
	 * The reply button routes back to onClick, which reads selectedRecord, so that field must
	 * already hold the tapped comment; the read-note entry and its divider are hidden on this
	 * screen.
	 */
	static void showCommentMenu(NoteCommentActivity activity, String authorJid, String content) {
		activity.commentMenuDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.comment_context_menu, null);
		view.findViewById(R.id.reply_comment).setOnClickListener(activity);
		view.findViewById(R.id.auther_note).setOnClickListener(new AddFriendClickListener6(activity, authorJid));
		view.findViewById(R.id.copy_reply).setOnClickListener(new CopyTextClickListener2(activity, content));
		view.findViewById(R.id.read_note).setVisibility(View.GONE);
		view.findViewById(R.id.register_line).setVisibility(View.GONE);
		activity.commentMenuDialog.setContentView(view);
		activity.commentMenuDialog.setCancelable(true);
		activity.commentMenuDialog.setCanceledOnTouchOutside(true);
		activity.commentMenuDialog.show();
	}

	/**
	 * Resets the offset and clears the held comments before requesting, so the first page replaces
	 * the list instead of being appended.
	 */
	final void loadComments() {
		try {
			commentStart = 0;
			progressDialog = new ProgressDialog(this);
			progressDialog.show();
			progressDialog.setContentView(R.layout.comment_progress_layout);
			progressDialog.setCancelable(true);
			RefreshTimerTask refreshTimerTask = new RefreshTimerTask(this);
			// RefreshTimerTask runs 5 seconds later on the shared timer whether or not a reply has
			// come back.
			AppUtils.timer.schedule(refreshTimerTask, 5000L);
			if (comments != null && !comments.isEmpty())
				comments.clear();
			// A time of 0 marks a first-page request; if chatService is still null, the exception
			// is caught and printed below and no request is sent.
			chatService.getSession().sendNoteCommentRequest(noteId, commentStart, 0L);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			// Focus is dropped before dismissing, matching the toggle in onClick.
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	static void stopLoadMore(NoteCommentActivity activity) {
		activity.listView.stopLoadMore();
	}

	/**
	 * Does nothing without a service reference or a network connection.
	 */
	static void loadMoreComments(NoteCommentActivity activity) {
		if (activity.chatService != null && NetworkUtils.isNetworkConnected(activity)) {
			// Example: with 20 comments held, the offset is 20 and the time comes from the comment
			// at index 19.
			activity.commentStart = activity.comments.size();
			long lastTime = ((ChatRecord) activity.comments.get(activity.commentStart - 1)).getTime();
			try {
				activity.chatService.getSession().sendNoteCommentRequest(activity.noteId, activity.commentStart, lastTime);
			} catch (RemoteException exception) {
				// Both failure paths show the same toast, so a dead binder and a null session look
				// alike to the user.
				Toast.makeText(activity, R.string.service_unavailable, Toast.LENGTH_LONG).show();
				exception.printStackTrace();
			} catch (NullPointerException exception) {
				Toast.makeText(activity, R.string.service_unavailable, Toast.LENGTH_LONG).show();
				exception.printStackTrace();
			}
		}
	}

	@Override
	public final void onResult(ResponseData data) {
		int i = data.code;
		try {
			// Only replies with this code and subtype are treated as comment pages; every other
			// reply is ignored.
			if (1008 == i && 6 == data.body.getInt("subtype")) {
				dismissProgressDialog();
				JSONArray jsonArray = data.body.getJSONArray("relist");
				int count = jsonArray.length();
				// Example: 20 entries set hasMore true and 7 set it false, which decides which
				// task onLoadFinished posts.
				hasMore = count == 20;
				if (newComments != null && !newComments.isEmpty())
					newComments.clear();
				for (int j = 0; j < count; j++) {
					JSONObject obj = jsonArray.getJSONObject(j);
					ChatRecord commentRecord = new ChatRecord();
					commentRecord.setNickname(obj.getString("nickname"));
					commentRecord.setJid(obj.getString("vsjid"));
					commentRecord.setContent(obj.getString("ctext"));
					commentRecord.setTime(obj.getLong("comtime"));
					commentRecord.setNoteId(noteId);
					newComments.add(commentRecord);
				}
				// Posting to a handler created during construction runs the list refresh on the
				// main thread, since onResult may arrive on another one; the page size goes along
				// with it.
				handler.post(new CommentRefreshTask(this, count));
				return;
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

	@Override
	public final void onLoadFinished() {
		// After a 2 second delay the footer is removed when no more pages are expected; otherwise
		// CommentRetryTask runs.
		if (!hasMore) {
			handler.postDelayed(new CommentFootRemover(this), 2000L);
		} else {
			handler.postDelayed(new CommentRetryTask(this), 2000L);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comment_back:
			onBackPressed();
			break;
		// Replying to the note itself uses the note owner's jid and nickname from the launch
		// intent and sets isNoteComment to true.
		case R.id.comment_note:
			Intent intent = new Intent(this, ReplyCommentActivity.class);
			intent.putExtra("noteId", noteId);
			intent.putExtra("jid", jid);
			intent.putExtra("isNoteComment", true);
			intent.putExtra("nickname", nickname);
			startActivity(intent);
			break;
		case R.id.msm:
			// Opening the contact list shows the no-unread icon and sets the shared flag, which
			// onResume reads to pick the icon.
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			Button msmButton = smsButton;
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				// The popup is anchored at the screen's top right and the button is hidden while
				// it shows.
				contactPopup.showAtLocation(msmButton, Gravity.RIGHT | Gravity.TOP, 0, 0);
				msmButton.setVisibility(View.INVISIBLE);
			} else {
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			break;
		// Replying to a single comment takes its note id, jid and nickname from selectedRecord and
		// sets isNoteComment to false.
		case R.id.reply_comment:
			commentMenuDialog.dismiss();
			Intent intent2 = new Intent(this, ReplyCommentActivity.class);
			intent2.putExtra("noteId", selectedRecord.getNoteId());
			intent2.putExtra("jid", selectedRecord.getJid());
			intent2.putExtra("isNoteComment", false);
			intent2.putExtra("nickname", selectedRecord.getNickname());
			startActivity(intent2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.comment_list);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		ExitApplication.getInstance().addActivity(this);
		BusiFlowProvider.getInstance().addListener(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("chang.chat.action");
		localIntentFilter
				.addAction("chang.system.action");
		localIntentFilter.addAction("no.sdcard.action");
		localIntentFilter.addAction("no.sdcard.space.action");
		localIntentFilter.addAction("write.sdcard.error.action");
		// The receiver stays registered until onDestroy, so broadcasts reach this screen even
		// while it is stopped.
		registerReceiver(receiver, localIntentFilter);

		Intent intent = getIntent();
		noteId = intent.getIntExtra("noteId", 0);
		jid = intent.getStringExtra("jid");
		nickname = intent.getStringExtra("nickname");
		listLayout = (LinearLayout) findViewById(R.id.comment_list_layout);
		backButton = findViewById(R.id.comment_back);
		backButton.setOnClickListener(this);
		noteButton = findViewById(R.id.comment_note);
		noteButton.setOnClickListener(this);
		emptyView = findViewById(R.id.comment_empty_view);

		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);

		LinearLayout contactLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_pop, null);
		// The popup is one fifth of the display width and 100 pixels shorter than its height. The
		// empty background drawable lets outside touches dismiss it.
		contactPopup = new PopupWindow(contactLayout, getWindowManager()
				.getDefaultDisplay().getWidth() / 5, getWindowManager()
				.getDefaultDisplay().getHeight() - 100, true);
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);

		contactAdapter = new ContactListAdapter(this);
		ListView contactListView = (ListView) contactLayout.findViewById(R.id.talkpersonlist);
		contactListView.setAdapter(contactAdapter);
		contactListView.setOnItemClickListener(contactClickListener);
		contactListView.setOnItemLongClickListener(itemLongClickListener);
		((ImageView) contactLayout.findViewById(R.id.showdialogImg)).setOnClickListener(new PopupCancelListener(this));
		contactPopup.setOnDismissListener(new PopupDismissListener8(this));

		// Pull-to-load is turned on so the list calls the load callbacks implemented here.
		listView = new XListView(this);
		listView.setPullLoadEnable(true);
		listView.setCacheColorHint(android.R.color.transparent);
		listView.setFadingEdgeLength(0);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(getResources().getDrawable(R.drawable.list_line));
		listLayout.addView(listView, -1, -1);
		commentAdapter = new CommentAdapter(this);
		listView.setAdapter(commentAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		// The static flag stops a second bind when another instance already holds one.
		if (!serviceBound) {
			serviceBound = bindService(serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onCreate; the receiver must be unregistered here
		// because it was registered only once.
		unregisterReceiver(receiver);
		BusiFlowProvider.getInstance().removeListener(this);
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop unbinds and clears the flag, so a restart rebinds here.
		if (!serviceBound) {
			serviceBound = bindService(serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The icon follows the shared flag set when the contact popup is opened.
		if (!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
		// A full reload runs on resume only while serviceBound is false.
		if (!serviceBound) {
			loadComments();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unbinding and clearing chatService on stop means no request goes out through a stale
		// binder reference.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		chatService = null;
		dismissContactPopup();
	}

	/**
	 * Assigned in the constructor, together with the other helpers declared below.
	 */
	private final ServiceConnection serviceConnection;
	BroadcastReceiver receiver;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private AdapterView.OnItemClickListener contactClickListener;

}
