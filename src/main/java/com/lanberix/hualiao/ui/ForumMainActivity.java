/*
 * Shows the forum home screen: two grids of forum plates, a contact popup, and a bound chat
 * service that is asked for plate data. onCreate loads the plates from the local database into
 * shared lists that both grid adapters wrap, registers a broadcast receiver and a BusiFlowProvider
 * listener, and binds the service. onResult takes server replies in two steps: subtype 1 sorts
 * plates into newPlates and updatedPlates, and subtype 2 fills in their details, writes them to
 * the database and clears both lists. The outcome goes to handler as message codes. onStop and
 * onDestroy undo this setup: they close the popup, cancel the load task, unregister the receiver
 * and listener, and unbind the service.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.ImageCache;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.model.ForumTopic;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *论坛界面
 */
public class ForumMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

	private static final String TAG = "ForumMainActivity";
	private ImageButton backButton;
	private TextView newForumText;
	private TextView titleText;
	private GridView communityGrid;
	private TextView communityTitle;
	private GridView stationManageGrid;
	private TextView stationManageTitle;
	Button smsButton;
	private RelativeLayout titleLayout;
	/**
	 * Each adapter wraps one of the plate lists below, so the grid position passed to onItemClick
	 * indexes straight into that list.
	 */
	PlateListAdapter communityAdapter, stationManageAdapter;
	int screenWidth;
	Dialog loadingDialog;
	/**
	 * Guards bindService in onCreate and unbindService in onDestroy; clearServiceBound can also
	 * reset it from outside.
	 */
	boolean serviceBound;
	ChatService forumService;

	PopupWindow contactPopup;

	SharedPreferences prefs;

	ContactListAdapter contactAdapter;
	Intent forumIntent;

	/**
	 * Field initializers run during construction, so this connection, the receiver and the
	 * listeners exist before onCreate hands them out.
	 */
	private final ServiceConnection serviceConnection = new ForumServiceConnection2(this);

	/**
	 * newPlates and updatedPlates are filled by a subtype 1 reply and emptied only at the end of a
	 * subtype 2 reply, so they carry state between the two replies.
	 */
	List<ForumTopic> newPlates = new ArrayList<ForumTopic>();
	List<ForumTopic> updatedPlates = new ArrayList<ForumTopic>();
	List<ForumTopic> communityPlates = new ArrayList<ForumTopic>();
	List<ForumTopic> stationPlates = new ArrayList<ForumTopic>();

	BroadcastReceiver messageReceiver = new MainActivityReceiver(this);

	private AsyncTask loadTask = null;
	SendFileInfo contactDialogHolder;
	/**
	 * Built once in the static block with an explicit package and class name, so bindService
	 * targets that one service component.
	 */
	static final Intent serviceIntent;

	Dialog errorDialog;
	private int screenHeight;

	static {
		serviceIntent=new Intent();
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_main_layout);

		Log.i(TAG, "--------onCreate--------");

		BusiFlowProvider.getInstance().addListener(this);

		ExitApplication.getInstance().addActivity(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Pixel size of the default display, e.g. 480 by 800 on a 480 by 800 screen.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("chang.chat.action");
		intentfilter.addAction("chang.system.action");
		intentfilter.addAction("no.sdcard.action");
		intentfilter.addAction("no.sdcard.space.action");
		intentfilter.addAction("write.sdcard.error.action");
		intentfilter.addAction("HuaLiaoConnectionReconnect");
		registerReceiver(messageReceiver, intentfilter);

		// itemList is cleared before the database call so the later version comparison in onResult
		// sees only plates stored locally.
		AppUtils.itemList.clear();
		// communityPlates and the shared itemList are handed to DBAdapter, and the returned list
		// replaces stationPlates before its adapter is created below.
		stationPlates = DBAdapter.getInstance(this).getGroupInfos(communityPlates, AppUtils.itemList);
		
		if(!serviceBound){
			serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		}

		titleLayout = (RelativeLayout)findViewById(R.id.forum_title_relative);
		backButton = (ImageButton)findViewById(R.id.forum_back);
		backButton.setOnClickListener(this);

		titleText = (TextView)findViewById(R.id.forum_title);
		titleText.setText(R.string.hualiao_forum_title);
		newForumText = (TextView)findViewById(R.id.forum_new);
		newForumText.setVisibility(View.INVISIBLE);

		communityTitle = (TextView)findViewById(R.id.graffiti_community_title);
		communityGrid = (GridView)findViewById(R.id.graffiti_community_content);
		
		communityAdapter = new PlateListAdapter(this, communityPlates);
		communityGrid.setAdapter(communityAdapter);
		communityGrid.setOnItemClickListener(this);

		stationManageTitle = (TextView)findViewById(R.id.station_manage_title);
		stationManageGrid = (GridView)findViewById(R.id.station_manage_content);
		
		stationManageAdapter = new PlateListAdapter(this, stationPlates);
		stationManageGrid.setAdapter(stationManageAdapter);
		stationManageGrid.setOnItemClickListener(this);

		smsButton = (Button)findViewById(R.id.msm);
		smsButton.setOnClickListener(this);

		LinearLayout contactLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.contact_pop, null);
		// The popup is one fifth of the screen wide and 100 pixels shorter than the screen, e.g.
		// 96 by 700 on a 480 by 800 display; the final true makes it focusable.
		contactPopup = new PopupWindow(contactLayout, getWindowManager().getDefaultDisplay().getWidth()/5, getWindowManager().getDefaultDisplay().getHeight()-100, true);
		// A background drawable is set so that outside touches can dismiss the popup.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);

		contactAdapter = new ContactListAdapter(this);

		ListView contactListView = (ListView)contactLayout.findViewById(R.id.talkpersonlist);
		Log.d(TAG, "contactAdapter=="+contactAdapter);
		contactListView.setAdapter(contactAdapter);
		contactListView.setOnItemClickListener(contactItemClickListener);
		contactListView.setOnItemLongClickListener(itemLongClickListener);

		ImageView showdialogImg = (ImageView)contactLayout.findViewById(R.id.showdialogImg);
		showdialogImg.setOnClickListener(new MainPopupCloseListener(this));
		contactPopup.setOnDismissListener(new MainPopupDismissListener(this));

		AppUtils.applyWindowSkin(prefs, titleLayout, null, null, null);

	}

	@Override
	protected void onDestroy() {
		// The flags and the service reference are reset so a late callback finds no service;
		// unbindService on a connection that is not bound would throw IllegalArgumentException.
		super.onDestroy();

		BusiFlowProvider.getInstance().removeListener(this);
		
		ExitApplication.getInstance().removeActivity(this);
		unregisterReceiver(messageReceiver);
		
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		forumService = null;
		
		(ImageCache.getInstance()).clearBitmapCache();
	}

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ChatItemLongClickListener(this);
	private AdapterView.OnItemClickListener contactItemClickListener = new MainItemClickListener(this);

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.forum_back:
			onBackPressed();
			break;

		case R.id.msm:
			// Opening the contact list resets the unread icon and sets AppUtils.vibrateEnabled,
			// which onResume reads to choose the icon.
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(smsButton, Gravity.TOP|Gravity.RIGHT, 0, 0);
				// The button hides while the popup is open; showing it again is left to the
				// popup's dismiss listener.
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
	public void onBackPressed() {
		// Back switches to the game tab instead of finishing this activity.
		AppUtils.navigateToTab(this, R.id.gametab);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ForumActivity.class);
		// Grids are told apart by identity, and the position indexes the list that grid's adapter
		// wraps.
		if (parent == communityGrid) {
			intent.putExtra("plateid", communityPlates.get(position).getId());
			intent.putExtra("plateName", communityPlates.get(position).getName());
			intent.putExtra("is_from", false);
			startActivity(intent);
		} else if (parent == stationManageGrid) {
			intent.putExtra("plateid", stationPlates.get(position).getId());
			intent.putExtra("plateName", stationPlates.get(position).getName());
			intent.putExtra("is_from", false);
			startActivity(intent);
		}
	}

	final void showErrorDialog(int messageId) {
		errorDialog = new Dialog(this, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(this).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(messageId);
		confirmButton.setOnClickListener(new MainDialogDismissListener(this));
		errorDialog.setContentView(view);
		errorDialog.setCancelable(true);
		errorDialog.show();
	}

	/**
	 * Sends the ids of the given plates, joined by commas, to the service.
	 */
	final void requestPlateDetails(List<ForumTopic> plates) {
		// The ids go out joined by commas, e.g. plates 3, 7 and 12 give "3,7,12". A null or empty
		// list sends nothing and leaves any loading dialog open.
		if (plates != null && !plates.isEmpty()) {
			StringBuffer buffer = new StringBuffer();
			int size = plates.size();
			for (int i = 0; i < size; i++) {
				buffer.append(plates.get(i).getId());
				if (i < size - 1) {
					buffer.append(",");
				}
			}
			Log.i(TAG, "---------->tempString:" + buffer.toString());
			try {
				if (NetworkUtils2.isServiceReady(forumService) && forumService.getSession() != null) {
					forumService.getSession().sendReplyRequest(buffer.toString());
					return;
				}
				// When the service or its session is not ready, or the remote call fails, the
				// loading dialog is closed because no reply will come.
				dismissLoadingDialog();
			} catch (RemoteException e) {
				dismissLoadingDialog();
				e.printStackTrace();
			}
		}
	}

	final void showLoadingDialog() {
		// Only builds a new dialog when none is showing, so repeat calls do not stack dialogs or
		// timeouts.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new Dialog(this, R.style.theme_dialog_alert);
			View view = LayoutInflater.from(this).inflate(R.layout.window_layout, null);
			((TextView) view.findViewById(R.id.progress_message)).setText(R.string.is_loading_section);
			loadingDialog.setContentView(view);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			// Posts message 6 to handler 40,000 ms later, whether or not a reply has closed the
			// dialog by then.
			handler.sendEmptyMessageDelayed(6, 40000L);
		}
	}

	final void clearServiceBound() {
		serviceBound = false;
	}

	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public final void startLoadTask() {

		// A task that has already run stays here until stopTask clears it, so this only executes a
		// fresh PENDING task, and only when the service is ready.
		if (loadTask == null) {
			loadTask = new ForumLoginTask(this);
		}
		AsyncTask.Status status = loadTask.getStatus();
		if (status == AsyncTask.Status.PENDING) {
			if (NetworkUtils2.isServiceReady(forumService)) {
				loadTask = loadTask.execute(new ChatService[]{forumService});
			}
		}
	}

	@Override
	public final void onResult(ResponseData data) {
		// Only code 1017 is handled; a missing key makes getInt throw JSONException, which is
		// logged, and the plate lists may then hold a partial result.
		int code = data.code;
		try {
			if (1017 == code) {
				JSONObject obj = data.body;
				int subtype = obj.getInt("subtype");
				if (1 == subtype) {
					if (obj.has("relist")) {
						JSONArray itemArray = obj.getJSONArray("relist");
						if (itemArray != null && itemArray.length() > 0) {
							boolean flag = false;
							for (int i = 0; i < itemArray.length(); i++) {
								JSONObject item = itemArray.getJSONObject(i);
								int id = item.getInt("id");
								int version = item.getInt("version");

								ForumTopic plate = new ForumTopic();
								plate.setId(id);
								plate.setVersion(version);
								plate.setPostCount(item.getInt("posts"));
								if (item.has("comtime")) {
									plate.setCommentTime(item.getLong("comtime"));
								}

								// With no local plates, every server plate counts as new.
								if (AppUtils.itemList == null || AppUtils.itemList.isEmpty()) {
									newPlates.add(plate);
									continue;
								}

								int j = 0;
								for (; j < AppUtils.itemList.size(); j++) {
									// 对比服务器和本地的版本信息和帖数信息
									if (id == AppUtils.itemList.get(j).getId()) {
										// A plate is re-fetched when its local name is blank or
										// its version differs. A plate with only a changed post
										// count or comment time is updated in place in the
										// database and sets flag.
										if (AppUtils.isBlank(AppUtils.itemList.get(j).getName())) {
											updatedPlates.add(plate);
										} else if (version != AppUtils.itemList.get(j).getVersion()) {
											updatedPlates.add(plate);
										} else if (plate.getPostCount() != AppUtils.itemList.get(j).getPostCount() ||
												plate.getCommentTime() != AppUtils.itemList.get(j).getCommentTime()) {
											DBAdapter.getInstance(this).updateGroupStatus(plate.getId(), plate.getPostCount(), plate.getCommentTime());
											flag = true;
										}
										break;
									}
								}
								// The inner loop ran to the end without a match, so this id is not
								// stored locally.
								if (j == AppUtils.itemList.size()) {
									newPlates.add(plate);
								}
							}

							// Message 2 goes out for in-place status changes before the new or
							// updated check, so a single reply can post both 2 and 0, or 2 and 1.
							if (flag) {
								handler.sendEmptyMessage(2);
							}

							if (updatedPlates.isEmpty() && newPlates.isEmpty()) {
								handler.sendEmptyMessage(1);
								return;
							}

							handler.sendEmptyMessage(0);

						} else {
							handler.sendEmptyMessage(1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				} else if (2 == subtype) {
					// The details in this reply are copied by id onto the plates queued by the
					// earlier subtype 1 reply.
					JSONArray array = obj.getJSONArray("relist");
					int status = 0;
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject objectItem = array.getJSONObject(i);
							int id = objectItem.getInt("id");

							int j = 0;
							if (newPlates != null && !newPlates.isEmpty()) {
								for (; j < newPlates.size(); j++) {
									if (id == newPlates.get(j).getId()) {
										newPlates.get(j).setAbout(objectItem.getString("about"));
										newPlates.get(j).setMembers(objectItem.getJSONArray("admin").toString());
										newPlates.get(j).setLogo(objectItem.getString("logo"));
										newPlates.get(j).setName(objectItem.getString("name"));
										break;
									}
								}
							}

							if (j != 0 && j != newPlates.size()) {
								continue;
							}

							if (updatedPlates != null && !updatedPlates.isEmpty()) {
								for (j = 0; j < updatedPlates.size(); j++) {
									if (id == updatedPlates.get(j).getId()) {
										updatedPlates.get(j).setAbout(objectItem.getString("about"));
										updatedPlates.get(j).setMembers(objectItem.getJSONArray("admin").toString());
										updatedPlates.get(j).setLogo(objectItem.getString("logo"));
										updatedPlates.get(j).setName(objectItem.getString("name"));
									}
								}
							}
						}

						// status ends at 1 for only new plates, 1 for only updated plates and 2
						// for both, so any database write leads to message 2 and none to message
						// 1.
						if (newPlates != null && !newPlates.isEmpty()) {
							DBAdapter.getInstance(this).insertGroupInfos(newPlates);
							status = 1;
						}

						if (updatedPlates != null && !updatedPlates.isEmpty()) {
							DBAdapter.getInstance(this).updateGroupInfos(updatedPlates);
							status++;
						}
					}

					if (status == 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}

					// Clearing both lists ends the two-step exchange; they are cleared even when
					// nothing was written.
					newPlates.clear();
					updatedPlates.clear();
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The vibrateEnabled flag is read again on each return to the screen, so an unread state
		// set elsewhere shows on the button.
		if (!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
	}

	public final void stopTask() {
		Log.i(TAG, "stopTask-------mTask:"+loadTask);
		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				Log.i(TAG, "----------start mTask.cancel-----------");
				// cancel(true) may interrupt the running background thread; the reference is
				// cleared in every case, so the next startLoadTask builds a new task.
				loadTask.cancel(true);
			}
		}
		loadTask = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissContactPopup();
		// Leaving the screen closes the popup and stops loading so neither outlives the visible
		// activity.
		stopTask();
	}

	Handler handler = new MainActivityHandler(this);
}
