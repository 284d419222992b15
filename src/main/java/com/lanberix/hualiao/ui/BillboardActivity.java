/*
 * Shows weekly top-ten rankings for two boards, art (subtype 8) and scrawl (subtype 9), plus a
 * popup contact list. Tab and week clicks restyle the screen, post CLIENT_WAITING to the handler,
 * and call requestRanking, which sends the request through the bound chat service's session and
 * shows a progress dialog. Replies come back through onResult as BusiFlowProvider callbacks.
 * Replies with code 1008 are parsed into a list of maps and posted to the handler as message 2,
 * and failures are posted as message 3. Each board keeps its own week offset and current stage.
 * onCreate binds the service and registers the listener and receiver, and onDestroy undoes them
 * and stops the load task.
 */
package com.lanberix.hualiao.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class BillboardActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {

	// 按钮-上一周
	Button lastWeekButton;

	// 按钮-下一周
	Button nextWeekButton;

	// 文本-日期
	TextView weekText;

	// 列表-排行版
	ListView billboardList;

	// 列表适配器
	BillboardAdapter rankAdapter;

	// 请求状态对话框
	ProgressDialog progressDialog;

	// 标签-美术
	private View artopusTab;

	// 标签-涂鸦
	private View scrawlTab;

	// 标题-美术
	private TextView artisticTitle;

	// 标题-涂鸦
	private TextView scrawlTitle;

	// 客户端等待状态
	static final int CLIENT_WAITING = 4;

	// 页数
	int startPage = 1;

	// 排行榜集合
	ArrayList rankItems;

	// 错误对话框
	Dialog errorDialog;

	// 对话框
	Dialog alertDialog;

	// 美术周偏移
	int artWeekOffset = 0;

	// 涂鸦周偏移
	private int scrawlWeekOffset = 0;

	// 美术模式
	boolean artMode = true;

	// 涂鸦模式
	boolean scrawlMode = false;

	// 美术当前期数
	int artStage = 0;

	// 涂鸦当前期数
	int scrawlStage = 0;

	int lastRequestedWeek = -1;

	/*信封*/
	Button smsButton;
	
	PopupWindow contactPopup;

	ChatService serviceStub;

	SharedPreferences preferences;

	SendFileInfo weekRecord;

	Intent intent;

	// 标题
	private TextView titleView;

	/**
	 * Explicit component for the chat service, set once in the static block below and shared by
	 * every instance.
	 */
	static final Intent serviceIntent = new Intent();

	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	private final ServiceConnection serviceConnection = new BillboardServiceConnection(this);

	/**
	 * Nothing is sent unless serviceStub is set, the network is connected and the session exists.
	 * Otherwise the user sees req_fail. A new progress dialog is built only when none is showing,
	 * so repeated clicks do not stack dialogs, and each new one schedules a DialogRefreshTask 5000
	 * ms later.
	 */
	final void requestRanking(int subtype, int week) {
		if (serviceStub == null || !NetworkUtils.isNetworkConnected(context)) {
			AppUtils.showToast(context, R.string.req_fail);
			return;
		}

		try {
			if (serviceStub.getSession() == null) {
				AppUtils.showToast(context, R.string.req_fail);
				return;
			}

			serviceStub.getSession().sendStageRequest(subtype, week);

			if ((this.progressDialog == null)
					|| (!this.progressDialog.isShowing())) {
				progressDialog = new ProgressDialog(this);
				// The custom layout is set after show(), because ProgressDialog installs its own
				// content when it is first shown and would overwrite a layout set earlier.
				progressDialog.show();
				progressDialog
						.setContentView(R.layout.comment_progress_layout);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				
				DialogRefreshTask dialogRefreshTask = new DialogRefreshTask(this);
				AppUtils.timer.schedule(dialogRefreshTask, 5000L);
			}
		} catch (Exception e) {
			Log.e("BillboardActivity", "Exception", e);
			AppUtils.showToast(context, R.string.req_fail);
		}
	}

	/**
	 * Static helper that takes the activity explicitly. It dismisses only a dialog that exists and
	 * is showing, so calling it twice is harmless.
	 */
	static void dismissProgressDialog(BillboardActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Each call builds a fresh dialog and replaces the errorDialog reference. messageId must be a
	 * string resource, because it goes to TextView.setText(int).
	 */
	static void showErrorDialog(BillboardActivity activity, int messageId) {
		activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(messageId);
		confirmButton.setOnClickListener(new DismissDialogClickListener(activity));
		activity.errorDialog.setContentView(view);
		activity.errorDialog.setCancelable(true);
		activity.errorDialog.show();
	}

	/**
	 * Requests the art board (subtype 8) for the given week offset.
	 */
	static void requestArtRanking(BillboardActivity activity, int week) {
		activity.requestRanking(8, week);
	}

	/**
	 * 
	 * 显示艺术排行榜
	 */
	final void showArtworkTab() {
		// A new Message is built each time because a Message, once sent, belongs to the handler's
		// queue and must not be reused.
		message = new Message();
		message.what = CLIENT_WAITING;
		handler.sendMessage(message);

		scrawlTab.setBackgroundResource(R.drawable.icon_tab_normal);
		artopusTab.setBackgroundResource(R.drawable.icon_tab_selected);
		artisticTitle.setTextColor(Color.rgb(93, 192, 255));
		scrawlTitle.setTextColor(Color.WHITE);
		// The selected tab is disabled so clicking it again does not resend the request. The
		// request reuses artWeekOffset, so switching back returns to the week last viewed on this
		// board.
		artopusTab.setEnabled(false);
		scrawlTab.setEnabled(true);
		titleView.setText(R.string.art_list);

		artMode = true;
		scrawlMode = false;
		requestRanking(8, artWeekOffset);
	}

	/**
	 * 显示涂鸦排行榜
	 */
	final void showScrawlTab() {
		message = new Message();
		message.what = CLIENT_WAITING;
		handler.sendMessage(message);

		scrawlTab.setBackgroundResource(R.drawable.icon_tab_selected);
		artopusTab.setBackgroundResource(R.drawable.icon_tab_normal);
		scrawlTitle.setTextColor(Color.rgb(93, 192, 255));
		artisticTitle.setTextColor(Color.WHITE);
		artopusTab.setEnabled(true);
		scrawlTab.setEnabled(false);
		titleView.setText(R.string.scrawl_list);

		artMode = false;
		scrawlMode = true;
		// Requests the scrawl board (subtype 9) with its own offset, which is independent of the
		// art board's.
		requestRanking(9, scrawlWeekOffset);
	}
	
	//与联系人列表相关
    ContactListAdapter adapter;

    final Context context = this;

    @Override
    public final void onResult(ResponseData response) {
        // Only code 1008 is handled, and any other code falls through with nothing posted. A
        // failure to read "subtype" is caught by the outer handler and posted as message 3.
        int code = response.code;
        try {
            // 1008: 排行榜结果, subtype 8: 美术, 9: 涂鸦
            if (1008 == code) {
                int type = response.body.getInt("subtype");
                if (8 == type) {
					try {
						// Sleeps 100 ms on the thread that delivered the callback before parsing.
						Thread.sleep(100L);

						// The items are read into a new list, which the handler puts in place on the
						// UI thread. A failure partway through leaves the shown list as it was.
						ArrayList items = new ArrayList();

						JSONArray billboardList = response.body
								.getJSONArray("top10");

						String billboardStage = response.body.getString("stage");

						// The stage is stored only for offset 0, so artStage keeps the stage of
						// the current week even while older weeks are shown.
						if (artWeekOffset == 0)
							artStage = Integer.parseInt(billboardStage);

						HashMap item;
						for (int i = 0; i < billboardList.length(); i++) {
							JSONObject billboardItem = billboardList
									.getJSONObject(i);
							item = new HashMap();

							// When the stage is -1, the first column shows the item's "votes".
							// Otherwise it shows its rank, so i = 0 gives "1、" and i = 2 gives
							// "3、".
							if (-1 == Integer.parseInt(billboardStage))
								item.put("noun", billboardItem.getString("votes"));
							else
								item.put("noun",
										new StringBuilder().append(i + 1).append("、")
												.toString());

							item.put("title", billboardItem.getString("headline"));
							item.put("name", billboardItem.getString("nickname"));
							item.put("noteid", billboardItem.getString("noteid"));
							item.put("jid", billboardItem.getString("jid"));
							item.put("anon", billboardItem.getString("anon"));
							items.add(item);
						}

						// Message 2 carries the item count in arg1, the list in obj and the parsed
						// stage in arg2. It is posted the same way whichever board is selected.
						Message message = new Message();
						message.what = 2;
						message.arg1 = items.size();
						message.obj = items;
						message.arg2 = Integer.parseInt(billboardStage);
						handler.sendMessage(message);
						return;
					} catch (Exception e) {
						// A missing key or a non-numeric stage throws a JSONException or
						// NumberFormatException, and only message 3 is posted.
						Message m = new Message();
						m.what = 3;
						handler.sendMessage(m);
					}
                } else if(9 == type) {
					try {
						Thread.sleep(100L);

						ArrayList items = new ArrayList();

						JSONArray billboardList = response.body
								.getJSONArray("top10");

						String billboardStage = response.body.getString("stage");

						// As on the art side, scrawlStage is updated only while the current week
						// (offset 0) is shown.
						if (scrawlWeekOffset == 0)
							scrawlStage = Integer.parseInt(billboardStage);

						HashMap item;
						for (int i = 0; i < billboardList.length(); i++) {
							JSONObject billboardItem = billboardList
									.getJSONObject(i);
							item = new HashMap();

							if (-1 == Integer.parseInt(billboardStage))
								item.put("noun", billboardItem.getString("votes"));
							else
								item.put("noun",
										new StringBuilder().append(i + 1).append("、")
												.toString());

							item.put("title", billboardItem.getString("headline"));
							item.put("name", billboardItem.getString("nickname"));
							item.put("noteid", billboardItem.getString("noteid"));
							item.put("jid", billboardItem.getString("jid"));
							item.put("anon", billboardItem.getString("anon"));
							items.add(item);
						}

						Message message = new Message();
						message.what = 2;
						message.arg1 = items.size();
						message.obj = items;
						message.arg2 = Integer.parseInt(billboardStage);
						handler.sendMessage(message);
						return;
					} catch (Exception e) {
						Log.e("BillboardActivity", "Exception", e);

						Message m = new Message();
						m.what = 3;
						handler.sendMessage(m);
					}
				}
			}
		} catch (Exception localException) {
			Log.e("BillboardActivity", "Exception", localException);

			Message m = new Message();
			m.what = 3;
			handler.sendMessage(m);
		}

    }

	/** 开始查询 */
	private AsyncTask loadTask = null;
	
	/**
	 * An AsyncTask can run only once, so it is started only while its status is PENDING and the
	 * service is ready. After it finishes, further calls do nothing until stopLoadTask clears
	 * loadTask. execute returns the same task object, so the reassignment keeps it.
	 */
	public final void loadRankings() {
		if(loadTask == null) {
			loadTask = new BillboardLoginTask(this);
		}
		if(loadTask.getStatus() == AsyncTask.Status.PENDING) {
			if (NetworkUtils2.isServiceReady(serviceStub)) {
				loadTask = loadTask.execute(new ChatService[]{serviceStub});
			}
		}
	}

	/** 停止刷新任务 */
	public final void stopLoadTask() {
		Log.i("BillboardActivity", "stopTask-------mTask:" + loadTask);
		if ((loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			Log.i("BillboardActivity", "----------start mTask.cancel-----------");
			loadTask.cancel(true);
		}
		loadTask = null;
	}
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.artopus:
			showArtworkTab();
			break;

		case R.id.scrawl:
			showScrawlTab();
			break;

		// A higher offset means an older week: each click adds 1 to the active board's offset and
		// requests it. Only one mode flag is true at a time, so only one board moves.
		case R.id.last_week:			
			message = new Message();
			message.what = CLIENT_WAITING;
			handler.sendMessage(message);
			lastWeekButton.setEnabled(false);
			nextWeekButton.setEnabled(true);
			if (artMode) {
				artWeekOffset++;
				requestRanking(8, artWeekOffset);
			} else if(scrawlMode) {
				scrawlWeekOffset++;
				requestRanking(9, scrawlWeekOffset);
			}
			break;

		case R.id.next_week:
			if (artMode) {
				// Offsets go no lower than -1. From 0, one click requests -1, and the next click
				// only shows latest_rankings and posts no waiting message, because the check comes
				// before it.
				if (artWeekOffset == -1) {
					Toast.makeText(this, R.string.latest_rankings,
							Toast.LENGTH_SHORT).show();
					break;
				}
				message = new Message();
				message.what = CLIENT_WAITING;
				handler.sendMessage(message);
				artWeekOffset--;
				requestRanking(8, artWeekOffset);
			} else if(scrawlMode) {
				if(scrawlWeekOffset == -1) {
					Toast.makeText(this, R.string.latest_rankings, Toast.LENGTH_SHORT).show();
					break;
				}
				message = new Message();
				message.what = CLIENT_WAITING;
				handler.sendMessage(message);
				scrawlWeekOffset--;
				requestRanking(9, scrawlWeekOffset);
			}
			break;

		case R.id.msm:
			// Sets AppUtils.vibrateEnabled to true, which onResume reads to show the no-unread
			// icon. The button is hidden while the popup is open.
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			View button = smsButton;
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				// smsButton only supplies the window token. The popup is placed at the window's
				// top-right corner with zero offsets.
				contactPopup.showAtLocation(button, Gravity.TOP | Gravity.RIGHT, 0,0);
				smsButton.setVisibility(View.INVISIBLE);
			} else {
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}

			break;

		default:
			break;
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billboard_activity);
		BusiFlowProvider.getInstance().addListener(this);
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		ExitApplication.getInstance().addActivity(this);
		// 注册广播接收
		IntentFilter filter = new IntentFilter();
		// Every action added here reaches BillboardReceiver until onDestroy unregisters it.
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		filter.addAction("HuaLiaoConnectionReconnect");
		registerReceiver(receiver, filter);

		artisticTitle = ((TextView) findViewById(R.id.artistic_text));
		scrawlTitle = (TextView) findViewById(R.id.scrawl_text);
		lastWeekButton = ((Button) findViewById(R.id.last_week));
		lastWeekButton.setOnClickListener(this);
		nextWeekButton = ((Button) findViewById(R.id.next_week));
		nextWeekButton.setOnClickListener(this);
		artopusTab = findViewById(R.id.artopus);
		artopusTab.setOnClickListener(this);
		scrawlTab = findViewById(R.id.scrawl);
		scrawlTab.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.listempty);
		titleView = (TextView) findViewById(R.id.title);

		weekText = (TextView) findViewById(R.id.weektext);
		billboardList = ((ListView) findViewById(R.id.billboard_list));
		billboardList.setOnItemClickListener(new NoteRankItemClickListener(this));
		rankItems = new ArrayList();
		rankAdapter = new BillboardAdapter(this);
		billboardList.setAdapter(rankAdapter);
		smsButton = (Button)findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		//信封
	    LinearLayout contactLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_pop, null);
	    // The popup is one fifth of the display width wide and the display height minus 100 px
	    // tall, and it is created focusable.
	    contactPopup = new PopupWindow(contactLayout, getWindowManager().getDefaultDisplay().getWidth()/5,
				getWindowManager().getDefaultDisplay().getHeight()-100, true);
	    // A background drawable is set so that, on older platform versions, the PopupWindow
	    // handles outside touches and the back key and can dismiss itself.
	    contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
	    
		adapter = new ContactListAdapter(this);
		ListView contactListView = (ListView) contactLayout.findViewById(R.id.talkpersonlist);
		
		Log.d("BillboardActivity", "contactAdapter=="+adapter);
		
		contactListView.setAdapter(adapter);
		contactListView.setOnItemClickListener(itemClickListener);
		contactListView.setOnItemLongClickListener(itemLongClickListener);
		ImageView closeButton = (ImageView) contactLayout.findViewById(R.id.showdialogImg);
		closeButton.setOnClickListener(new PopupDismissClickListener(this));
		contactPopup.setOnDismissListener(new BillboardDismissListener(this));
	}

	BroadcastReceiver receiver = new BillboardReceiver(this);

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
		unregisterReceiver(receiver);
		stopLoadTask();
		BusiFlowProvider.getInstance().removeListener(this);
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AppUtils.vibrateEnabled is a static flag shared across screens: false shows the
		// unread-message icon, and true shows the plain one.
		if(!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the contact popup whenever the activity stops, so it is not left open while the
		// activity is not visible.
		dismissContactPopup();
	}
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ChatCloseLongClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new TalkListItemClickListener(this);

	/**
	 * Focus is cleared before dismissing, as in the msm click branch. The check makes calls
	 * harmless when the popup is absent or already closed.
	 */
	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}
	private boolean active = true;

    /**
     * Shared holder reassigned by the tab and week methods. Each use creates a new Message before
     * sending it.
     */
    Message message;
    TextView emptyView;
	/**
	 * Receives the posted what codes 2 (parsed list), 3 (parse or request failure) and
	 * CLIENT_WAITING.
	 */
	Handler handler = new BillboardHandler(this);
}
