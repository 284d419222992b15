/*
 * Screen for writing a new forum post or a reply to one, with attachments and a pop-up chat
 * contact list. onCreate reads the launch extras and builds the views. onResume registers the
 * broadcast receiver and binds the chat service, and onPause undoes both. The send button passes
 * the text and attachments to the bound service's session. Results come back through onResult,
 * because onCreate registers this object with BusiFlowProvider, and are forwarded to the handler
 * as messages. Back and the back button both ask for confirmation before throwing away text or
 * attachments.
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
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectingSortActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {
	private String jid;
	private String labelTitle;
	private boolean isNoteComment;
	private ImageButton backButton, attachAddButton;
	private TextView sendText;
	private EditText contentEdit, titleEdit;
	private RelativeLayout contentLayout;
	private boolean isReply = false;
	private int labelId = 0;
	private int reqId = 0;
	private View titleView;
	/**
	 * One explicit-component intent shared by every instance; the static block below sets its
	 * target once, when the class loads.
	 */
	final static Intent serviceIntent = new Intent();
	private String userKey;
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));

	}
	String tag = "SelectingSortActivity";
	private int plateId;
	Dialog errorDialog;
	Dialog noticeDialog;
	Dialog confirmDialog;
	Intent intent;
	SharedPreferences preferences;
	private String nickname;
	ChatService forumConnection;
	/**
	 * Set from the return value of bindService in onResume, and cleared in onPause or through
	 * clearServiceBound, so the activity never binds twice or unbinds while not bound.
	 */
	boolean isServiceBound;
	private final ServiceConnection serviceConnection = new SortServiceConnection(
			this);
	/**
	 * The same list backs the attachment grid, is filled by pickAttachments and mergeNotes, and is
	 * passed to both send calls; confirmExit checks whether it is empty.
	 */
	ArrayList attachments = new ArrayList();
	Handler handler = new SortHandler(this);
	BroadcastReceiver receiver = new SortActivityReceiver(this);
	/**
	 * Null when no load task exists; startTask creates it and stopTask cancels it and resets it to
	 * null.
	 */
	private AsyncTask task = null;// 通过非UI线程更新
	private AttachmentAdapter attachmentAdapter;
	private GridView attachGrid;
	private LinearLayout attachLayout;
	/* 聊天联系人 */
	Button msmButton;
	ContactListAdapter contactAdapter;
	PopupWindow contactPopup;
	SendFileInfo chatSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_sort);
		ExitApplication.getInstance().addActivity(this);
		BusiFlowProvider.getInstance().addListener(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		userKey = AppUtils.getNickname(preferences);
		Intent intent = this.getIntent();
		// Each missing extra falls back to 0, false or null.
		plateId = intent.getIntExtra("plateid", 0);
		isReply = intent.getBooleanExtra("isReply", false);
		labelId = intent.getIntExtra("labelId", 0);
		reqId = intent.getIntExtra("reqid2", 0);
		jid = intent.getStringExtra("jid");
		labelTitle = intent.getStringExtra("labeltitle");
		isNoteComment = intent.getBooleanExtra("isNoteComment", false);
		msmButton = (Button) findViewById(R.id.msm);
		msmButton.setOnClickListener(this);
		LayoutInflater layoutInflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(
				R.layout.contact_pop, null); // 联系人View
		// Focusable popup one fifth of the screen wide and 100 px shorter than the screen; on a
		// 720x1280 display it is 144x1180.
		contactPopup = new PopupWindow(
				layout,
				getWindowManager().getDefaultDisplay().getWidth() / 5,
				getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// PopupWindow only dismisses on outside touches when it has a background, so an empty
		// drawable is set.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView listView = (ListView) layout.findViewById(R.id.talkpersonlist);
		Log.d(tag, "contactAdapter==" + contactAdapter);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		ImageView closeAllImg = (ImageView) layout
				.findViewById(R.id.showdialogImg);
		closeAllImg.setOnClickListener(new SortPopupCloseClickListener(this));
		contactPopup
				.setOnDismissListener(new SortPopupDismissListener(this));
		titleView = findViewById(R.id.forum_title_relative);
		AppUtils.applyWindowSkin(preferences, titleView, null, null, null);
		TextView title = (TextView) findViewById(R.id.forum_title);
		if (isReply) {
			title.setText(R.string.reply_label);
		} else {
			title.setText(R.string.create_label_title);
		}
		contentEdit = (EditText) findViewById(R.id.content);
		AppUtils.applyListItemSkin(preferences, null, contentEdit);
		attachLayout = (LinearLayout) findViewById(R.id.attach_layout);
		AppUtils.applyListItemSkin(preferences, null, attachLayout);
		backButton = (ImageButton) findViewById(R.id.forum_back);
		backButton.setOnClickListener(this);
		sendText = (TextView) findViewById(R.id.forum_new);
		sendText.setBackgroundResource(R.drawable.create_label_sure_selector);
		sendText.setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.titleTxt);
		// In reply mode the title header is hidden and the content box fills its parent with 4 px
		// margins.
		if (isReply) {
			contentLayout = (RelativeLayout) findViewById(R.id.content_lay);
			contentLayout.setBackgroundResource(R.drawable.all_box2);
			findViewById(R.id.sort_add_head).setVisibility(View.GONE);
			RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			contentLayoutParams.topMargin = 4;
			contentLayoutParams.leftMargin = 4;
			contentLayoutParams.rightMargin = 4;
			contentEdit.setLayoutParams(contentLayoutParams);
			if (isNoteComment) {
				contentEdit.setHint("");
			} else {
				// The hint is the reply label followed by the floor text built from the floor
				// number and nickname, then a colon; onClick later puts this hint in front of the
				// sent content.
				nickname = getIntent().getStringExtra("nickname");
				int floor = getIntent().getIntExtra("floor", 0);
				String hint = getString(R.string.forum_reply)
						+ getString(R.string.forum_floor, floor, nickname)
						+ ":";
				contentEdit.setHint(hint);
			}
		}
		attachAddButton = (ImageButton) findViewById(R.id.attchment_add_btn);
		attachAddButton.setOnClickListener(this);
		attachGrid = (GridView) findViewById(R.id.attach_content);
		attachmentAdapter = new AttachmentAdapter(this, attachments, false);
		attachGrid.setAdapter(attachmentAdapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued what-1000 messages so none reach the handler after the activity is gone.
		if (handler != null)
			handler.removeMessages(1000);
		AppUtils.dismissLoadingDialog();
		ExitApplication.getInstance().removeActivity(this);
		BusiFlowProvider.getInstance().removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with registerReceiver in onResume. Clearing forumConnection makes sends report
		// the service as unavailable until it is bound again.
		unregisterReceiver(receiver);
		if (isServiceBound) {
			unbindService(serviceConnection);
			isServiceBound = false;
		}
		forumConnection = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is handed to mergeNotes without checking the request or result code, which
		// adds any returned attachments to the list and adapter.
		AppUtils.mergeNotes(data, attachments, attachmentAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The unread icon shows while vibrateEnabled is false; opening the contact popup sets it
		// back to true.
		if (AppUtils.vibrateEnabled == false) {
			msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);

		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		filter.addAction("HuaLiaoConnectionReconnect");
		registerReceiver(receiver, filter);
		// Binds only when not already bound, and takes bindService's return value as the new bound
		// state.
		if (!isServiceBound) {
			isServiceBound = bindService(serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onBackPressed() {
		// The hardware back key follows the same confirmation path as the on-screen back button.
		confirmExit();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen closes the contact popup and cancels any running load task.
		dismissPopup();
		stopTask();
	}

	/* 显示SD卡错误对话框 */
	static void showErrorDialog(SelectingSortActivity activity, int messageId) {
		// Stores the new dialog in the activity's errorDialog field, replacing any earlier
		// reference; its confirm button is wired to a dismiss listener.
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(messageId);
		confirmButton.setOnClickListener(new SortDismissClickListener(activity));
		activity.errorDialog.setContentView(view);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
	}

	/**
	 * Lets helper classes mark the service unbound, so the next onResume binds it again.
	 */
	static void clearServiceBound(SelectingSortActivity activity) {
		activity.isServiceBound = false;
	}

	private void confirmExit() {
		// Finishes at once only when the title and content are blank after trimming and there are
		// no attachments; otherwise a confirm dialog decides.
		if (AppUtils.isBlank(titleEdit.getText().toString().trim())
				&& AppUtils.isBlank(contentEdit.getText().toString().trim()) && attachments.isEmpty()) {
			finish();
		} else {
			final android.app.Dialog dialog = new Dialog(SelectingSortActivity.this, R.style.theme_dialog_alert);
			LayoutInflater inflater = LayoutInflater.from(SelectingSortActivity.this);
			View view = inflater.inflate(R.layout.exit_game_dialog, null);
			View okButton = view.findViewById(R.id.confirm_button);
			View cancelButton = view.findViewById(R.id.cancel_button);
			// 显示对话框标题
			TextView titleTextView = (TextView) view.findViewById(R.id.exit_dialog_text);
			titleTextView.setText(R.string.sure_cancel_label);
			okButton.setOnClickListener(new ClearAndExitListener(this, dialog));
			cancelButton.setOnClickListener(new DismissDialogListener3(this, dialog));
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msm:
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			// Toggles the popup; while it is shown the button is hidden so it can't be pressed
			// again.
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(msmButton, Gravity.TOP | Gravity.RIGHT, 0, 0);
				msmButton.setVisibility(View.INVISIBLE);
			} else {
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			Log.d(tag, "showMsgPopWindow PGUtil.isMsgClicked=="
					+ AppUtils.vibrateEnabled);
			break;
		case R.id.forum_back:
			confirmExit();
			break;
		case R.id.forum_new:
			try {
				// Sending needs a ready service and a non-null session; otherwise the
				// service-unavailable toast is shown.
				if (NetworkUtils2.isServiceReady(forumConnection)
						&& forumConnection.getSession() != null) {
					String content = contentEdit.getText().toString().trim();
					// Content that is empty after trimming is rejected with a toast before any
					// request is made.
					if (content == null || "".equals(content)) {
						Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
						break;
					}
					if (isReply) {
						String hintText = null;
						if (contentEdit.getHint() != null) {
							hintText = contentEdit.getHint().toString();
						}
						// A non-blank hint is put in front of the reply on its own line, so with a
						// hint "H:" and text "ok" the content becomes "H:\nok". Note comments have
						// an empty hint and are sent unchanged.
						if (hintText != null && hintText.trim().length() != 0) {
							content = hintText + "\n" + content;
						}

						// The loading dialog is shown before the request and is given the handler.
						AppUtils.showLoadingDialog(this, handler);
						forumConnection.getSession().sendReplyWithAttachRequest(labelId, reqId, content, jid, userKey, labelTitle, attachments);
					} else {
						String title = titleEdit.getText().toString().trim();
						// A new post needs both a title and content; the plate id comes from the
						// launch intent.
						if (AppUtils.isBlank(title)
								|| AppUtils.isBlank(content)) {
							AppUtils.showToast(this,
									R.string.label_title_content_null);
							break;
						}
						AppUtils.showLoadingDialog(this, handler);
						forumConnection.getSession().sendForumPostRequest(title, content,
								plateId, 0, attachments);
					}
				} else {
					AppUtils.showToast(this, R.string.service_unavailable);
				}
			} catch (RemoteException ex) {
				AppUtils.dismissLoadingDialog();
				handler.removeMessages(1000);
				AppUtils.showToast(this, R.string.service_unavailable);
				ex.printStackTrace();
			}
			break;
		case R.id.attchment_add_btn:
			AppUtils.pickAttachments(this, attachments);
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭联系人窗口
	 */
	final void dismissPopup() {
		if (null != contactPopup && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	/* 联系人列表点击事件 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new SortItemLongClickListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new SortItemClickListener(
			this);

	/**
	 * An AsyncTask can run only once, so only a task still PENDING is started, and only when the
	 * service is ready. A finished task stays in place until stopTask clears it to null.
	 */
	public final void startTask() {
		if (task == null)
			task = new SortLoadTask(this);
		if (task.getStatus() == AsyncTask.Status.PENDING) {
			if (NetworkUtils2.isServiceReady(forumConnection)) {
				task = task.execute(new ChatService[] { forumConnection });
			}
		}
	}

	@Override
	public void onResult(ResponseData rd) {
		// Only responses with code 1017 are handled. Subtype 5 becomes handler message 1 and
		// subtype 6 becomes message 2, each carrying the body's "result" in arg1. Other subtypes
		// are ignored, and JSON errors are swallowed without notice.
		int cmd = rd.code;
		JSONObject body;
		try {
			if (1017 == cmd) {
				body = rd.body;
				switch (body.getInt("subtype")) {
				case 5:
					Message msg5 = Message.obtain();
					msg5.what = 1;
					msg5.arg1 = body.getInt("result");
					handler.sendMessage(msg5);
					break;
				case 6:
					Message msg6 = Message.obtain();
					msg6.what = 2;
					msg6.arg1 = body.getInt("result");
					handler.sendMessage(msg6);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Cancels with interruption if the task hasn't finished, then always clears it, so the next
	 * startTask builds a new task.
	 */
	public final void stopTask() {
		Log.i(tag, "stopTask-------mTask:" + task);
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			Log.i(tag, "----------start mTask.cancel-----------");
			task.cancel(true);
		}
		task = null;
	}
}
