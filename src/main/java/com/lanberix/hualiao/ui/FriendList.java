/*
 * Shows the user's friends as a list, together with a popup list of chat partners, a
 * delete-confirmation dialog and a first-run guide overlay. onResume registers a broadcast
 * receiver and, when the network is up, binds to the chat service. onPause reverses both steps, so
 * the two calls must stay paired. The fields groupMap, contactList and currentGroup hold the list
 * state, and buildContactList switches between groups. startContactTask runs a background load
 * only while the service-side request object (contactRequest) is ready, and stopContactTask
 * cancels it so a fresh task can be built later.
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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.service.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendList extends BaseActivity implements
    View.OnClickListener {
  private static final String TAG = "FriendList";

  final FriendListAdapter listAdapter = new FriendListAdapter(this);
  final List groupNames = new ArrayList();
  final Map groupMap = new HashMap();
  private final ConnectionListener connectionListener = new ConnectionListener(this);
  final Handler handler = new Handler();
  com.lanberix.hualiao.data.DBAdapter dataManager;
  Contact selectedContact;
  String currentGroup;
  List contactList;
  com.lanberix.hualiao.mode.SendFileInfo actionInfo;
  private final ServiceConnection serviceConnection = new DeleteFriendServiceConnection(this);
  /**
   * A single static intent shared by every instance. Its component is set once in the static block
   * below.
   */
  final static Intent serviceIntent = new Intent();
  com.lanberix.hualiao.service.aidl.IChatManager dataService;
  final ContactCache contactCache = new ContactCache();
  com.lanberix.hualiao.service.aidl.ContactManager contactService;
  final ContactServiceCallback serviceCallback = new ContactServiceCallback(this);
  com.lanberix.hualiao.service.aidl.ChatService contactRequest;
  private GroupPickerAdapter friendAdapter;
  private ListView contactListView;
  Button smsButton;
  private ImageButton addButton;
  PopupWindow groupPopup;
  Dialog deleteDialog;
  Dialog groupDialog;
  TextView msgNumText;
  Dialog sdcardErrorDialog;
  Dialog pendingDialog;
  Intent addIntent;
  Intent launchIntent;
  private Rect rect = new Rect();
  LayoutInflater inflater;
  private int screenWidth = 0;
  private int screenHeight = 0;
  private View guideView;
  private View emptyView;
  Handler refreshHandler = new FriendListHandler(this);
  BroadcastReceiver actionReceiver = new FriendListReceiver(this);
  final Context activityContext = this;
  private View contentLayout;
  private AsyncTask loadTask = null;
  private View windowTitleView;
  SharedPreferences prefs;
  /**
   * True only when bindService returned true. onPause unbinds only in that case, and onResume
   * skips binding while it is set.
   */
  boolean serviceBound;
  EditText inputEdit;
  // Position in contactList of the contact chosen for deletion, -1 if none
  int deletePosition = -1;

  static  {
    serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
  }

  /**
   * Lets code outside the instance clear the flag. The next onResume then binds again if the
   * network is connected.
   */
  static void resetServiceBound(FriendList list) {
    list.serviceBound = false;
  }

  // The display name is stored as "<nickname>#*#**#*#<name>"
  static String extractNickname(Contact contact) {
    String displayName = contact.getDisplayName();
    return displayName != null && displayName.contains("#*#**#*#")
        ? displayName.substring(0, displayName.indexOf("#*#**#*#")) : displayName;
  }

  /**
   * messageId is a string resource shown in the dialog body. Each call builds a new dialog and
   * replaces the field, and the dialog can be cancelled with back.
   */
  static void showSdcardErrorDialog(FriendList list, int messageId) {
    list.sdcardErrorDialog = new Dialog(list, R.style.theme_dialog_alert);
    View dialogView = LayoutInflater.from(list).inflate(R.layout.error_sdcard, null);
    View confirmButton = dialogView.findViewById(R.id.confirm_button);
    ((TextView) dialogView.findViewById(R.id.sd_text)).setText(messageId);
    confirmButton.setOnClickListener(new SdcardErrorConfirmListener(list));
    list.sdcardErrorDialog.setContentView(dialogView);
    list.sdcardErrorDialog.setCancelable(true);
    list.sdcardErrorDialog.show();
  }

  /**
   * Acts only when the raw name (not the display name) carries the marker, and then sends that
   * name unchanged to the service. Nothing happens while contactService is null, as it is after
   * onPause, and remote failures are only printed.
   */
  static void syncContactName(FriendList list, Contact contact) {
    if (contact != null) {
      String name = contact.getName();
      if (name != null && name.contains("#*#**#*#")) {
        try {
          if (list.contactService != null) {
            list.contactService.updateContactName(contact.getId(), name);
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Takes the text after the last marker; the 8 is the marker's length. For "Ann#*#**#*#ann01" the
   * result is "ann01". Without the marker it falls back to getName(), not to the display name.
   */
  static String extractName(Contact contact) {
    String displayName = contact.getDisplayName();
    return displayName != null && displayName.contains("#*#**#*#")
        ? displayName.substring(displayName.lastIndexOf("#*#**#*#") + 8) : contact.getName();
  }

  /**
   * contactList becomes the same list object stored in groupMap, so removing a row later also
   * changes that group's entry. A group missing from the map leaves contactList null.
   */
  static void buildContactList(FriendList list, String group) {
    list.contactList = (List) list.groupMap.get(group);
    list.currentGroup = group;
    Log.d(TAG, "buildContactList for group " + group);
    list.listAdapter.notifyDataSetChanged();
  }

  /**
   * Called from onStop, so the popup does not stay attached once the activity is hidden.
   */
  final void hidePopup() {
    if ((this.groupPopup != null) && (this.groupPopup.isShowing())) {
      this.groupPopup.setFocusable(false);
      this.groupPopup.dismiss();
    }
  }

  /**
   * Both buttons report to this activity's onClick. There the confirm_button case deletes the
   * contact and the cancel_button case only closes the dialog.
   */
  static void showDeleteDialog(FriendList list) {
    list.deleteDialog = new Dialog(list, R.style.theme_dialog_alert);
    View dialogView = LayoutInflater.from(list).inflate(R.layout.exit_game_dialog, null);
    View confirmButton = dialogView.findViewById(R.id.confirm_button);
    View cancelButton = dialogView.findViewById(R.id.cancel_button);
    ((TextView) dialogView.findViewById(R.id.exit_dialog_text)).setText(R.string.friend_delete_confirm);
    confirmButton.setOnClickListener(list);
    cancelButton.setOnClickListener(list);
    list.deleteDialog.setContentView(dialogView);
    list.deleteDialog.show();
  }

  static void hideGroupStub(FriendList list) {
    View groupStub = list.findViewById(R.id.contactlist_groupstub);
    if (groupStub != null) {
      groupStub.setVisibility(View.GONE);
    }
  }

  /**
   * An AsyncTask can execute only once, so only a task still PENDING is started. Once it has run,
   * further calls do nothing until stopContactTask nulls the field. The task starts only if the
   * service request object is ready; otherwise it stays pending for a later call.
   */
  public final void startContactTask() {
    if (this.loadTask == null) {
      this.loadTask = new LoadContactsTask(this);
    }
    if (this.loadTask.getStatus() == AsyncTask.Status.PENDING) {
      com.lanberix.hualiao.utils.NetworkUtils2.getInstance();
      boolean isSuccess = com.lanberix.hualiao.utils.NetworkUtils2.isServiceReady(this.contactRequest);
      if (isSuccess)
        this.loadTask = this.loadTask.execute(new com.lanberix.hualiao.service.aidl.ChatService[] { this.contactRequest });
    }
  }

  /**
   * cancel(true) may interrupt the running load. Nulling the field lets the next startContactTask
   * create a new task.
   */
  public final void stopContactTask() {
    Log.i(TAG, "stopTask-------mTask:" + this.loadTask);
    if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
      Log.i(TAG, "----------start mTask.cancel-----------");
      this.loadTask.cancel(true);
    }
    this.loadTask = null;
  }

  public void onClick(View view) {
    // While the guide overlay is visible, any click only hides it, so the first tap after the
    // guide appears never reaches the cases below.
    if (this.guideView.isShown()){
      guideView.setVisibility(View.GONE);
      return;
    }
    switch(view.getId()){
    case R.id.friend_add_button:
      addIntent = new Intent(this,FriendGuideActivity.class);
      startActivity(addIntent);
      break;
    case R.id.friend_list_guide:
      guideView.setVisibility(View.GONE);
      break;
    case R.id.add_by_code:
      startActivity(new Intent(this, AddFriendActivity.class));
      break;
    case R.id.add_contact:
      startActivity(new Intent(this, AddContact.class));
      break;
    case R.id.invite_sms:
      startActivity(new Intent(this, InviteFriendsActivity.class));
      break;
      case R.id.confirm_button:
        try {
          // Removes the row locally first. Errors here, such as a null list or a stale index, are
          // swallowed so that the service call and the dialog dismissal still run.
          if (deletePosition != -1) {
            contactList.remove(deletePosition);
            contactListView.invalidate();
            listAdapter.notifyDataSetChanged();
          }
        } catch (Exception e) {
        }
      try {
        // The server is asked to remove the contact only when the service is bound and the network
        // is connected. Otherwise only the local row disappears.
        if (contactService != null && com.lanberix.hualiao.utils.NetworkUtils.isNetworkConnected(activityContext)) {
          if (selectedContact != null) {
            contactService.removeContact(selectedContact);
          }
        }
      } catch (RemoteException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // The finally block closes the dialog whatever the outcome of the remote call.
        if (deleteDialog != null && deleteDialog.isShowing()) {
          deleteDialog.dismiss();
        }
      }
      break;
      case R.id.cancel_button:
        if (deleteDialog != null && deleteDialog.isShowing()) {
          deleteDialog.dismiss();
        }
        break;
    case R.id.msm:
      // Opening the popup marks messages as seen: the icon switches to no-unread and the flag is
      // set. onResume reads the same flag to pick the icon.
      smsButton.setBackgroundResource(R.drawable.icon_no_sms);
      com.lanberix.hualiao.utils.AppUtils.vibrateEnabled = true;
      View bt = smsButton;
      // Toggles the popup. While it is open the button is hidden.
      if (!groupPopup.isShowing()) {
        groupPopup.setFocusable(true);
        groupPopup.showAtLocation(bt, Gravity.TOP | Gravity.RIGHT, 0, 0);
        smsButton.setVisibility(View.INVISIBLE);
      }else{
        groupPopup.setFocusable(false);
        groupPopup.dismiss();
      }
      break;
    }
  }

  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.friendlist);
    dataManager = DBAdapter.getInstance(this);
    Log.i(TAG, "onCreate");
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    com.lanberix.hualiao.utils.AppUtils.setupTabBar(this, R.id.friendstab);
    addButton = (ImageButton) findViewById(R.id.friend_add_button);
    contentLayout = findViewById(R.id.friend_content_layout);
    contactListView = (ListView) findViewById(R.id.contactlist);
    guideView = findViewById(R.id.friend_list_guide);
    emptyView = findViewById(R.id.empty_view);
    windowTitleView = findViewById(R.id.friend_window_title);
    addButton.setOnClickListener(this);
    findViewById(R.id.add_by_code).setOnClickListener(this);
    findViewById(R.id.add_contact).setOnClickListener(this);
    findViewById(R.id.invite_sms).setOnClickListener(this);
    guideView.setOnClickListener(this);
    msgNumText = (TextView) findViewById(R.id.msg_num);
    com.lanberix.hualiao.utils.AppUtils.applyWindowSkin(prefs, windowTitleView,null,null,null);
    Display display = getWindowManager().getDefaultDisplay();
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();
    ExitApplication.getInstance().addActivity(this);
    inflater = getLayoutInflater();
    friendAdapter = new GroupPickerAdapter(inflater,groupNames);
    contactList = new ArrayList();
    // Sizes the list from the screen. On a 480x800 display the width is 480 - 24 = 456 and the
    // height is 800 - 300 = 500.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)contactListView.getLayoutParams();
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    params.width = screenWidth - screenWidth / 20;
    params.height = screenHeight - screenHeight * 3 / 8;
    params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    params.width = screenWidth - screenWidth / 20;
    contactListView.setEmptyView(emptyView);
    contactListView.setAdapter(listAdapter);

    smsButton = (Button) findViewById(R.id.msm);
    smsButton.setOnClickListener(this);
    LinearLayout contactLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.contact_pop, null);
    // The popup is one fifth of the screen wide and the screen height minus 100 tall; on 480x800
    // that is 96 by 700.
    this.groupPopup = new PopupWindow(contactLayout, this.getWindowManager().getDefaultDisplay().getWidth() / 5, this.getWindowManager().getDefaultDisplay().getHeight() - 100, true);
    this.groupPopup.setBackgroundDrawable(new BitmapDrawable());
    this.groupPopup.setOutsideTouchable(true);
    this.contactAdapter = new com.lanberix.hualiao.mode.ContactListAdapter(this);
    ListView talkList = (ListView)contactLayout.findViewById(R.id.talkpersonlist);
    android.util.Log.d("FriendList", "contactAdapter==" + contactAdapter);
    talkList.setAdapter(this.contactAdapter);
    // These listener fields are set by field initializers when the object is constructed, so they
    // are not null by the time onCreate runs.
    talkList.setOnItemClickListener(this.itemClickListener);
    talkList.setOnItemLongClickListener(this.itemLongClickListener);
    ImageView showDialogButton = (ImageView)contactLayout.findViewById(R.id.showdialogImg);
    showDialogButton.setOnClickListener(new ShowDialogClickListener(this));
    this.groupPopup.setOnDismissListener(new PopupDismissListener5(this));

    // The guide appears only when novice_guide_flag is true (the default) and the stored counter
    // is still 0 or below. The counter becomes 1, so later launches skip the guide.
    if(prefs.getBoolean("novice_guide_flag", true)){
        int count=prefs.getInt("friend_list_activity", 0);
        if(count<=0){
            SharedPreferences.Editor editor=prefs.edit();
            editor.putInt("friend_list_activity", ++count);
            editor.commit();
            guideView.setVisibility(View.VISIBLE);
        }else{
            guideView.setVisibility(View.GONE);
        }
    }else{
        guideView.setVisibility(View.GONE);
    }
  }

  protected void onDestroy() {
    super.onDestroy();
    Log.i(TAG, "onDestroy");
    com.lanberix.hualiao.mode.ImageCache.getInstance();
    // Clears the shared bitmap cache when this screen is destroyed.
    com.lanberix.hualiao.mode.ImageCache.clearBitmapCache();
  }

  protected void onPause() {
    super.onPause();
    // Unregisters the receiver that onResume registered; the two calls must stay paired.
    unregisterReceiver(actionReceiver);
    Log.i(TAG, "onPause");
    try {
      if (contactService != null) {
        // Removes the callback before dropping the reference, so the service stops calling into
        // this paused screen.
        contactService.removeRosterListener(serviceCallback);
        contactService = null;
      }
    } catch (RemoteException e) {
      Log.d("ContactList", "Remote exception", e);
    }
    if(serviceBound){
      unbindService(serviceConnection);
      serviceBound=false;
    }
    // With this null, startContactTask's readiness check fails until the service is bound again.
    contactRequest = null;
  }

  protected void onResume() {
    super.onResume();
    // Picks the unread or no-unread icon from the flag that the popup toggle sets.
    if (!com.lanberix.hualiao.utils.AppUtils.vibrateEnabled) {
      smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
    }else{
      smsButton.setBackgroundResource(R.drawable.icon_no_sms);
    }
    // Posts message code 1 to this screen's handler each time the activity resumes.
    refreshHandler.sendEmptyMessage(1);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("chang.chat.action");
    intentFilter.addAction("chang.system.action");
    intentFilter.addAction("no.sdcard.action");
    intentFilter.addAction("no.sdcard.space.action");
    intentFilter.addAction("write.sdcard.error.action");
    intentFilter.addAction("HuaLiaoConnectionReconnect");
    intentFilter.addAction("chang.have.comment.message");
    intentFilter.addAction("chang.have.forum.reply");
    registerReceiver(this.actionReceiver, intentFilter);
    // Binding is attempted only when the network is connected and no binding is held.
    if((com.lanberix.hualiao.utils.NetworkUtils.isNetworkConnected(this.getApplicationContext()))&& (!serviceBound)){
      serviceBound = bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }
  }

  protected void onStart(){
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Dismisses an open popup when the activity stops.
    hidePopup();
  }

  private AdapterView.OnItemLongClickListener itemLongClickListener = new FriendListLongClickListener(this);

  private AdapterView.OnItemClickListener itemClickListener = new FriendListItemClickListener(this);
  com.lanberix.hualiao.mode.ContactListAdapter contactAdapter;
  View.OnClickListener clickListener = new AddFriendFormClickListener(this);

}
