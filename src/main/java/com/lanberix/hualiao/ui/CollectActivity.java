/*
 * Shows the user's collected notes in a pull-to-load list and lets them select several and delete
 * them through a bound chat service. onStart registers this activity as a result listener,
 * registers a broadcast receiver and binds the service, and onStop undoes each of these and drops
 * the proxy, so service calls work only between the two. Pages of results arrive in onResult,
 * which appends parsed notes to allNotes, stores them through DBAdapter, sets hasMore and posts
 * message 1 to the handler. refreshNotes rebuilds notes from allNotes, and the delete logic walks
 * notes. A popup opened from the SMS button holds a contact list.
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
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

  public class CollectActivity extends BaseActivity implements View.OnClickListener,ResultCallback {

     public TextView titleView;

     public TextView emptyView;

     public XListView listView;

     public Button cleanButton;

     public CheckBox selectAllBox;

     public Button cancelButton;

     public Button confirmButton;

     public View buttonLayout;
     
     /**
      * Every note received from result pages, in arrival order; confirm-delete removes entries
      * from it by the same index as in notes.
      */
     public ArrayList allNotes = new ArrayList();
     
     /**
      * Rebuilt wholesale from allNotes by refreshNotes; its emptiness decides whether edit mode
      * can be entered.
      */
     public ArrayList notes = new ArrayList();

     /**
      * True while the selection controls are shown; onBackPressed then leaves edit mode instead of
      * closing the activity.
      */
     public boolean inEditMode = false;
     
     public CollectAdapter adapter;
     
    public boolean pending = false;
         
    /**
     * Set by onResult: true only when the last page was a non-empty multiple of 10 items, so 20
     * gives true while 15 or 0 give false.
     */
    public boolean hasMore;
  
  SharedPreferences prefs;
  
  SendFileInfo appState;
  
  Intent intent;
  
  /**
   * Cleared in onStop; each shown call through it is first checked with
   * NetworkUtils2.isServiceReady.
   */
  ChatService serviceProxy;
  
  ContactListAdapter contactAdapter;
  
  private final ServiceConnection serviceConnection = new CollectServiceConnection(this);
  
  /**
   * Shared by all instances; its component is set once in the static initializer below.
   */
  static final Intent serviceIntent = new Intent();
  
  BroadcastReceiver receiver = new CollectBroadcastReceiver(this);
  
  private android.widget.AdapterView.OnItemLongClickListener longClickListener = new CollectLongClickListener(
    this);
  
    private android.widget.AdapterView.OnItemClickListener itemClickListener = new CollectItemClickListener(
      this);
    
  /**
   * Null until startLoading creates it; cancelLoading resets it to null so a new task can be
   * built, because an AsyncTask can execute only once.
   */
  private AsyncTask loadTask=null;
  
   Handler handler = new CollectHandler(this);
  
   /**
    * Keeps onStart from binding twice and onStop from unbinding without a binding; markUnbound
    * also clears it.
    */
   boolean isBound;
  
  /**
   * Ends any running load-more, then removes and re-adds the footer with pull loading enabled
   * again, so the list can ask for another page.
   */
  final void resetLoadMoreFooter()
  {
    listView.stopLoadMore();
    listView.setPullLoadEnable(false);
    listView.removeFoot();
    listView.setPullLoadEnable(true);
    listView.addFoot();
  }
   
   PopupWindow popupWindow;
   
   Dialog dialog;
   
   Button smsButton;
   
   /**
    * String forms of the ids removed by the latest confirm; cleared at the start of each confirm.
    */
   List deletedIds = new ArrayList();
   
    static
    {
      serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
    }
    
    /**
     * Builds a cancelable dialog from the error_sdcard layout showing messageId, storing it in
     * activity.dialog in place of any earlier one; its confirm button gets a dismiss listener.
     */
    static void showErrorDialog(CollectActivity activity, int messageId)
    {
      activity.dialog = new Dialog(activity, R.style.theme_dialog_alert);
      View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
      View confirmView = view.findViewById(R.id.confirm_button);
      ((TextView) view.findViewById(R.id.sd_text)).setText(messageId);
      confirmView.setOnClickListener(new CollectDismissClickListener(activity));
      activity.dialog.setContentView(view);
      activity.dialog.setCancelable(true);
      activity.dialog.show();
    }
    
    /**
     * With more pages the footer is reset for another load; otherwise pull loading is disabled and
     * the footer removed for good.
     */
    static void updateLoadMore(CollectActivity activity, boolean canLoadMore)
    {
      if (canLoadMore)
      {
        activity.resetLoadMoreFooter();
      }
      else
      {
        activity.listView.setPullLoadEnable(false);
        activity.listView.removeFoot();
        activity.listView.stopLoadMore();
      }
    }
    
    /**
     * Asks the session for the page starting at index; if the service or session is missing, or
     * the remote call fails, only a toast is shown and no result will arrive.
     */
    static void requestCollects(CollectActivity activity, int index)
    {
      try
      {
        if (NetworkUtils2.isServiceReady(activity.serviceProxy) && activity.serviceProxy.getSession() != null)
        {
          activity.serviceProxy.getSession().sendIdRelationRequest(index);
        }
        else
        {
          AppUtils.showToast(activity, R.string.service_unavailable);
        }
      }
      catch (RemoteException e)
      {
        AppUtils.showToast(activity, R.string.service_unavailable);
        e.printStackTrace();
      }
    }
    
    /**
     * Does nothing when the popup is null or hidden, so onStop can call it unconditionally.
     */
    final void dismissPopup()
    {
      if (popupWindow != null && popupWindow.isShowing())
    {
        popupWindow.setFocusable(false);
        popupWindow.dismiss();
    }
    }
    
    // Copies all loaded notes into the shown list; returns whether there is anything to show.
    static boolean refreshNotes(CollectActivity activity)
    {
      boolean hasNotes = false;
      // Clearing first means repeated calls never duplicate entries.
      activity.notes.clear();
      if (activity.notes != null && activity.allNotes != null)
      {
        activity.notes.addAll(activity.allNotes);
      }
      // The text is reset on every call so the empty view always shows the no-collect message.
      activity.emptyView.setText(R.string.have_no_collect);
      if (activity.notes != null && !activity.notes.isEmpty())
      {
        activity.emptyView.setVisibility(View.GONE);
        hasNotes = true;
      }
      else
      {
        activity.emptyView.setVisibility(View.VISIBLE);
      }
      return hasNotes;
    }
    
    static void markUnbound(CollectActivity activity)
    {
      activity.isBound = false;
    }
    
    /**
     * Runs the task only while it is still PENDING; if the service isn't ready the task stays
     * pending and the next call tries again, and a running or finished task is left alone until
     * cancelLoading drops it.
     */
    public final void startLoading()
    {
      if (loadTask == null)
      {
        loadTask = new CollectStartCallback(this);
      }
      if (loadTask.getStatus() == AsyncTask.Status.PENDING)
      {
        if (NetworkUtils2.isServiceReady(serviceProxy))
        {
          // execute returns the same task, so loadTask keeps pointing at it and a later call sees
          // it as no longer pending.
          loadTask = loadTask.execute(new ChatService[] { serviceProxy });
        }
      }
    }
    
    @Override
    public final void onResult(ResponseData data)
    {
      int cmd = data.code;
      // Any missing key or wrong type ends the whole batch in the catch below. That happens before
      // anything reaches allNotes or the database; the catch then ends load-more via message 1.
      try
      {
        // Only response code 1018 is handled; other codes return without posting any message.
        if (1018 == cmd)
        {
          JSONObject ret = data.body;
          int subtype = ret.getInt("subtype");
          // Subtype 2 carries a page of notes under "relist", each built from six keys.
          if (2 == subtype)
          {
            JSONArray array = ret.getJSONArray("relist");
            if (array != null)
            {
              ArrayList parseNotes = new ArrayList();
              for (int i = 0; i < array.length(); i++)
              {
                JSONObject item = array.getJSONObject(i);
                if (item != null)
                {
                  Note note = new Note();
                  note.setNoteId(item.getInt("noteid"));
                  note.setNoteType(item.getInt("notetype"));
                  note.setTitle(item.getString("headline"));
                  note.setJid(item.getString("jid"));
                  note.setNickname(item.getString("nickname"));
                  note.setId(item.getInt("id"));
                  parseNotes.add(note);
                }
              }
              if (allNotes == null)
            {
                allNotes = new ArrayList();
            }
              if (!parseNotes.isEmpty())
            {
                allNotes.addAll(parseNotes);
                DBAdapter.getInstance(this).insertNoteList(parseNotes);
            }
              // Full pages of 10 suggest more remain: 10 or 30 items set hasMore, 9 items clear
              // it.
              if (array.length() > 0 && array.length() % 10 == 0)
            {
                hasMore = true;
            }
              else
            {
                hasMore = false;
            }
            }
            else
          {
              hasMore = false;
          }
            // Posted for both a parsed page and a missing array, so the handler always hears that
            // this page ended.
            handler.sendEmptyMessage(1);
          }
          else if (3 == subtype)
          {
            // Subtype 3 changes no local state; its "result" value is passed on as arg1 of message
            // 6.
            Message msg = Message.obtain();
            msg.what = 6;
            msg.arg1 = ret.getInt("result");
            handler.sendMessage(msg);
          }
        }
      }
      catch (Exception e)
      {
        Log.e("CollectActivity", "onResult failed", e);
        hasMore = false;
        handler.sendEmptyMessage(1);
        
      }
    }

 /**
  * cancel(true) may interrupt a running task; loadTask is nulled even when already finished so
  * startLoading can create a fresh one.
  */
 public final void cancelLoading()
      {
          Log.i("CollectActivity", "stopTask-------mTask:" +  loadTask);
          if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
        {
              Log.i("CollectActivity", "----------start mTask.cancel-----------");
              loadTask.cancel(true);
          }
          loadTask = null;
      }
    
    @Override
    public void onBackPressed()
    {
      // Restores the normal controls and title, then redraws the list now that inEditMode is
      // false.
      if (inEditMode)
      {
          cleanButton.setVisibility(View.VISIBLE);
          selectAllBox.setVisibility(View.INVISIBLE);
          buttonLayout.setVisibility(View.GONE);
          
          titleView.setText(R.string.collect_title);
          
          inEditMode = false;
          adapter.notifyDataSetChanged();
      }
      else
      {
          super.onBackPressed();  
      }

    }
    
    @Override
    public void onClick(final View v)
    {
      switch (v.getId())
      {
        case R.id.clean_data:
          // Edit mode is only entered when there is something to select.
          if (notes == null || notes.isEmpty())
          {
            AppUtils.showToast(this, R.string.have_no_collect);
          }
          else
          {
            cleanButton.setVisibility(View.INVISIBLE);
            selectAllBox.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            
            titleView.setText(R.string.collect_title1);
            
            inEditMode = true;
            adapter.notifyDataSetChanged();
          }
          
          break;
        case R.id.cancel_del_collect:
          onBackPressed();
          break;
        case R.id.confirm_del_collect:
          deletedIds.clear();
          // The index advances only when a note is kept, because remove shifts later items down;
          // with notes 0 and 1 both checked, removing 0 moves the old 1 into slot 0, which is then
          // checked again.
          for (int i = 0; i < notes.size();)
      {
            if (((Note) notes.get(i)).isChecked())
      {
              deletedIds.add(((Note) notes.remove(i)).getId() + "");
              // Removes the same position from allNotes, which lines up with notes because
              // refreshNotes copies allNotes in order.
              allNotes.remove(i);
      }
      else
      {
              i++;
      }
    }
          // With nothing checked only a toast is shown and no request is sent.
          if (deletedIds == null || deletedIds.isEmpty())
    {
            AppUtils.showToast(this, R.string.select_delete_collect);
    }
          else
    {
            // The rows are already gone locally at this point, whether or not the request below
            // can be sent.
            adapter.notifyDataSetChanged();
            try
      {
              if (!NetworkUtils2.isServiceReady(serviceProxy)
                  || serviceProxy.getSession() == null)
        {
                AppUtils.showToast(this, R.string.service_unavailable);
        }
        else
        {
                serviceProxy.getSession().sendRelistRequest(deletedIds);
        }
            }
      catch (RemoteException e)
      {
              AppUtils.showToast(this, R.string.service_unavailable);
              e.printStackTrace();
            }
          }
          break;
        case R.id.msm:
          // Sets the no-SMS icon and raises vibrateEnabled, the flag onResume reads to choose this
          // icon again.
          smsButton.setBackgroundResource(R.drawable.icon_no_sms);
          AppUtils.vibrateEnabled = true;
          final Button button = smsButton;
          // Toggles the popup; while it is open the SMS button is hidden, and focus is given to
          // the popup only while it shows.
          if (popupWindow.isShowing())
          {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
          }
          else
          {
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(button, Gravity.TOP | Gravity.RIGHT, 0, 0);
            smsButton.setVisibility(View.INVISIBLE);
          }
          break;

        default:
          break;
      }

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_layout);
        titleView = (TextView) findViewById(R.id.collect_title);
        
        listView = (XListView) findViewById(R.id.content_list);
        emptyView = (TextView) findViewById(R.id.listempty);
        
        cleanButton = (Button) findViewById(R.id.clean_data);
        cleanButton.setOnClickListener(this);

        selectAllBox = (CheckBox) findViewById(R.id.select_all);
        selectAllBox.setOnClickListener(new CollectSelectAllListener(this));
        
        buttonLayout = findViewById(R.id.button_layout);
        
        cancelButton = (Button) findViewById(R.id.cancel_del_collect);
        cancelButton.setOnClickListener(this);
        
        confirmButton = (Button) findViewById(R.id.confirm_del_collect);
        confirmButton.setOnClickListener(this);

        // Message 0 goes through the handler's queue instead of running inline here.
        handler.sendEmptyMessage(0);
        
        smsButton = (Button) findViewById(R.id.msm);
        smsButton.setOnClickListener(this);

        LinearLayout popMenu = (LinearLayout) this.getLayoutInflater().inflate(R.layout.contact_pop,
            null);

        // Popup is a fifth of the screen wide and 100 pixels shorter than it; a 1080x1920 display
        // gives 216x1820.
        popupWindow = new PopupWindow(popMenu,
            getWindowManager().getDefaultDisplay().getWidth() / 5, getWindowManager()
                .getDefaultDisplay().getHeight() - 100, true);

        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        contactAdapter = new ContactListAdapter(this);

        ListView talkListView = (ListView) popMenu.findViewById(R.id.talkpersonlist);
        Log.d("CollectActivity", "contactAdapter==" + contactAdapter);
        talkListView.setAdapter(contactAdapter);
        talkListView.setOnItemClickListener(itemClickListener);
        talkListView.setOnItemLongClickListener(longClickListener);
        
        ImageView popupCancelButton = (ImageView) popMenu.findViewById(R.id.showdialogImg);
        popupCancelButton.setOnClickListener(new CollectPopupCancelListener(this));

        popupWindow.setOnDismissListener(new CollectPopupDismissListener(this));
      }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Picks the SMS icon from vibrateEnabled, so the state set by the SMS button survives a
        // pause.
        if (!AppUtils.vibrateEnabled)
      {
            smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
        }
      else
      {
            smsButton.setBackgroundResource(R.drawable.icon_no_sms);
        }
    }
    
    @Override
    protected void onStart()
    {
      // Listener, activity registry, receiver and binding set up here are each undone in onStop.
      super.onStart();
      
      BusiFlowProvider.getInstance().addListener(this);
      ExitApplication.getInstance().addActivity(this);

      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("chang.chat.action");
      intentFilter.addAction("chang.system.action");
      intentFilter.addAction("no.sdcard.action");
      intentFilter.addAction("no.sdcard.space.action");
      intentFilter.addAction("write.sdcard.error.action");
      intentFilter.addAction("HuaLiaoConnectionReconnect");
      registerReceiver(receiver, intentFilter);
      
      if (!isBound)
    {
        // bindService returns false when binding could not start, leaving isBound false so the
        // next onStart retries.
        isBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }      
      
    }
    
    @Override
    protected void onStop()
    {
      // Undoes everything onStart set up, so no results or broadcasts reach a stopped activity.
      super.onStop();
      
      BusiFlowProvider.getInstance().removeListener(this);
      ExitApplication.getInstance().removeActivity(this);
      unregisterReceiver(receiver);
      
      if (isBound)
    {
            unbindService(serviceConnection);
            isBound = false;
    }
      
      // The proxy is dropped even when no binding was active, so every check after stopping sees
      // no service.
      serviceProxy = null;
      dismissPopup();
    }
   
}
