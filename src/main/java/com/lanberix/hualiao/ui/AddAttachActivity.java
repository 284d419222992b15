/*
 * Lets the user pick up to a given number of notes and return them to the caller. The list starts
 * with one page of up to 30 notes from the local database, and more are fetched from the bound
 * chat service as the list pages. Each reply reaches onResult as code 1008 with subtype 10; its
 * notes are parsed, stored in the database and appended to notes, then a runnable carrying the raw
 * array is posted to handler. On OK, the checked notes in notes are collected into selectedNotes
 * and sent back under result code 1, unless there are more than the limit. A contact popup opened
 * from the msm button shares the screen.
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
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.model.Note;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAttachActivity extends BaseActivity implements View.OnClickListener, ResultCallback, XListViewCallback {
    /**
     * Explicit component intent used to bind the chat service, built once in the static block and
     * shared by every instance.
     */
    static final Intent serviceIntent;

    AddAttachAdapter adapter;
    /**
     * Holds the first page read from the database in onCreate; addNotes empties it after copying
     * it into notes.
     */
    ArrayList cachedNotes;
    SendFileInfo contactInfo;
    ContactListAdapter contactAdapter;
    PopupWindow contactPopup;

    private View cancelButton;
    
    SharedPreferences preferences;

    private AdapterView.OnItemLongClickListener longClickListener;
    
    Button msmButton;
    /**
     * All notes collected so far, from the database and from server pages; OK scans it in order
     * for checked entries.
     */
    ArrayList notes;

    private AdapterView.OnItemClickListener itemClickListener;
    
    XListView listView;
    Dialog errorDialog;
    /**
     * True only when bindService returned true, so onDestroy unbinds only a connection that was
     * made; markServiceUnbound clears it without unbinding.
     */
    boolean serviceBound;
    BroadcastReceiver receiver;
    private RelativeLayout titleLayout;

	private final ServiceConnection serviceConnection;
    
    /**
     * Filled only when OK is pressed and emptied again when the limit is exceeded, so a second
     * press does not count the same notes twice.
     */
    private ArrayList selectedNotes;
    /**
     * Starts at 5 and is replaced in onCreate by the "num" extra, which also defaults to 5.
     */
    private int noteLimit;
    private ImageButton backButton;
    private View okButton;
    
    /**
     * An AsyncTask can run only once, so this is created lazily in loadNotes and set back to null
     * by stopTask to allow a fresh run.
     */
    private AsyncTask loadTask;
    
    AdapterView.OnItemClickListener noteClickListener;
    
    /**
     * Remote service interface; it is checked with isServiceReady before each use and set to null
     * in onDestroy.
     */
    com.lanberix.hualiao.service.aidl.ChatService serviceStub;
    
    Handler handler;
    
    Intent intentForService;

    static 
    {
        serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
    }

    /**
     * Every listener, receiver and handler gets this activity at construction, so they exist
     * before onCreate wires them to views.
     */
    public AddAttachActivity()
    {
        serviceConnection = new AddAttachServiceConnection(this);

        notes = new ArrayList();
        cachedNotes = new ArrayList();

        receiver = new AddAttachReceiver(this);

        selectedNotes = new ArrayList();
        noteLimit = 5;
        handler = new AddAttachHandler(this);
        longClickListener = new NoteLongClickListener(this);
        itemClickListener = new FriendClickListener(this);
        loadTask = null;
        noteClickListener = new AddAttachItemClickListener(this);
    }

    /**
     * Builds a new cancelable dialog from the error_sdcard layout showing the string textId; each
     * call replaces the errorDialog reference.
     */
    void showErrorDialog(int textId)
    {
        errorDialog = new Dialog(this, R.style.theme_dialog_alert);
        View view = LayoutInflater.from(this).inflate(R.layout.error_sdcard, null);
        View confirm = view.findViewById(R.id.confirm_button);
        ((TextView)view.findViewById(R.id.sd_text)).setText(textId);
        confirm.setOnClickListener(new AddAttachDismissClickListener(this));
        errorDialog.setContentView(view);
        errorDialog.setCancelable(true);
        errorDialog.show();
    }

    /**
     * Moves rather than copies: the items are appended to notes and the source list is cleared.
     * For example, a 30-item cachedNotes leaves notes 30 larger and cachedNotes empty. A null list
     * is ignored.
     */
    void addNotes(ArrayList arraylist)
    {
        if(arraylist != null)
        {
            notes.addAll(arraylist);
            arraylist.clear();
        }
    }

    /**
     * Sends the page request with the arguments 10 and 2 and returns at once; the reply comes back
     * later through onResult, not from this call.
     */
    void requestMoreNotes(int page)
    {
        if(NetworkUtils2.isServiceReady(serviceStub))
        {
            try
            {
                serviceStub.getSession().sendNoteActionRequest(10, 2, page);
                return;
            }
            catch(Exception e)
            {
            }
        }
        // the request could not be sent, so the footer stops loading
        listView.stopLoadMore();
    }

    /**
     * Turns paging off and on again around removing and re-adding the footer, so the list ends up
     * with one fresh footer and load-more enabled.
     */
    final void resetFooter()
    {
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
        listView.removeFoot();
        listView.setPullLoadEnable(true);
        listView.addFoot();
    }

    void dismissContactPopup()
    {
        if(contactPopup != null && contactPopup.isShowing())
        {
            contactPopup.setFocusable(false);
            contactPopup.dismiss();
        }
    }

    void markServiceUnbound()
    {
        serviceBound = false;
    }

    /**
     * Unlike resetFooter, this leaves paging switched off and the footer removed.
     */
    void disableLoadMore()
    {
        listView.setPullLoadEnable(false);
        listView.removeFoot();
        listView.stopLoadMore();
    }

    /**
     * Starts the task only while it is still PENDING and the service is ready. If the service is
     * not ready, the task stays pending and a later call can start it. After it has run, further
     * calls do nothing until stopTask clears loadTask.
     */
    public final void loadNotes()
    {
        if(loadTask == null)
            loadTask = new AddAttachLoginTask(this);
        if(loadTask.getStatus() == android.os.AsyncTask.Status.PENDING)
        {
            if(NetworkUtils2.isServiceReady(serviceStub))
                loadTask = loadTask.execute(new com.lanberix.hualiao.service.aidl.ChatService[] {
                    serviceStub
                });
        }
    }

    @Override
    public final void onResult(ResponseData responsedata)
    {
        // Every response other than code 1008 with subtype 10 is ignored.
        int i = responsedata.code;
        try
        {
            if(1008 == i && 10 == responsedata.body.getInt("subtype"))
            {
                ArrayList arraylist = new ArrayList();
                JSONArray jsonarray = responsedata.body.getJSONArray("relist");
                for(int j = 0; j < jsonarray.length(); j++)
                {
                    JSONObject jsonobject = jsonarray.getJSONObject(j);
                    Note note = new Note();
                    // Server entries carry no body, so content is set empty and every note is
                    // marked anonymous and grouped, with the anonymous nickname.
                    note.setContent("");
                    note.setNoteId(jsonobject.getInt("noteid"));
                    note.setNoteType(jsonobject.getInt("notetype"));
                    note.setTitle(jsonobject.getString("headline"));
                    note.setJid(jsonobject.getString("jid"));
                    note.setTime(jsonobject.getLong("createtime"));
                    note.setNickname(getString(R.string.anonymous_users));
                    note.setAnonymous(1);
                    note.setGroup(1);
                    arraylist.add(note);
                }

                // The database insert must come before addNotes, because addNotes clears
                // arraylist; in the other order an empty list would be stored. An empty page skips
                // both steps.
                if(arraylist.size() > 0)
                    DBAdapter.getInstance(this).insertNotes(arraylist);
                if(arraylist.size() > 0)
                    addNotes(arraylist);
                // The runnable is posted even when the page is empty, so the handler side sees
                // every reply, including a page with no entries.
                handler.post(new AddAttachRefreshRunnable(this, jsonarray));
            }
        }
        catch(Exception e)
        {
            // A missing key or bad JSON stops the footer's loading state instead of leaving it
            // spinning.
            listView.stopLoadMore();
        }
    }

    public final void stopTask()
    {
        Log.i("AddAttachActivity", (new StringBuilder("stopTask-------mTask:")).append(loadTask).toString());
        // Only an unfinished task is cancelled, with interruption allowed; the reference is nulled
        // either way so loadNotes builds a new task.
        if(loadTask != null && loadTask.getStatus() != android.os.AsyncTask.Status.FINISHED)
        {
            Log.i("AddAttachActivity", "----------start mTask.cancel-----------");
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    @Override
    public final void onLoadFinished()
    {
        // List callback when the user pages; the work is handed to handler rather than done on the
        // caller's thread.
        handler.post(new LoadNotesTask(this));
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {

        default:
            break;

        case R.id.add_attach_cancel: 
            finish();
            break;

        case R.id.add_attach_ok: 
            // With no notes at all the press does nothing and the screen stays open.
            if(notes != null && notes.size() > 0)
            {
                for(int i = 0; i < notes.size(); i++)
                {
                    Note note = (Note)notes.get(i);
                    if(note.isChecked())
                        selectedNotes.add(note);
                }

                // With nothing checked, the activity finishes without setting a result. For
                // example, with noteLimit 5, six checked notes show the limit toast, empty
                // selectedNotes and keep the screen open, while five are returned.
                if(selectedNotes != null && selectedNotes.size() > 0)
                {
                    if(selectedNotes.size() > noteLimit)
                    {
                        AppUtils.showToast(this, R.string.add_attach_limited);
                        selectedNotes.clear();
                        break;
                    }
                    Intent intent = new Intent(this, ForumActivity.class);
                    intent.putExtra("notes", selectedNotes);
                    setResult(1, intent);
                }
                finish();
            }
            break;

        case R.id.forum_back: 
            finish();
            break;

        case R.id.msm: 
            // Opening the popup counts as reading messages, so the icon switches to no-sms and the
            // global flag is set before the toggle.
            msmButton.setBackgroundResource(R.drawable.icon_no_sms);
            AppUtils.vibrateEnabled = true;
            Button button = msmButton;
            // Toggles the popup at the window's top-right. The button is made INVISIBLE, so it
            // keeps its space while hidden.
            if(!contactPopup.isShowing())
            {
                contactPopup.setFocusable(true);
                contactPopup.showAtLocation(button, Gravity.RIGHT | Gravity.TOP, 0, 0);
                msmButton.setVisibility(View.INVISIBLE);
            } else
            {
                contactPopup.setFocusable(false);
                contactPopup.dismiss();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Sets a process-wide flag in AppUtils, not just one for this screen.
        AppUtils.debugMode = true;
        setContentView(R.layout.add_attach_layout);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registers for service replies before binding, so no reply to a request made once
        // connected is missed; onDestroy removes this listener.
        BusiFlowProvider.getInstance().addListener(this);
        if(!serviceBound)
            serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        ExitApplication.getInstance().addActivity(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chang.chat.action");
        intentFilter.addAction("chang.system.action");
        intentFilter.addAction("no.sdcard.action");
        intentFilter.addAction("no.sdcard.space.action");
        intentFilter.addAction("write.sdcard.error.action");
        intentFilter.addAction("HuaLiaoConnectionReconnect");
        registerReceiver(receiver, intentFilter);
        // The caller can raise or lower the selection limit with the "num" extra.
        noteLimit = getIntent().getIntExtra("num", 5);
        View view = findViewById(R.id.forum_new);
        view.setVisibility(View.INVISIBLE);
        TextView textView = (TextView)findViewById(R.id.forum_title);
        textView.setText(R.string.add_attach_str);
        titleLayout = (RelativeLayout)findViewById(R.id.forum_title_relative);
        AppUtils.applyWindowSkin(preferences, titleLayout, null, null, null);
        // The first page is read with "1", the current time in milliseconds and "30", and it is
        // moved into notes before the list and adapter are built.
        cachedNotes = DBAdapter.getInstance(this).getNotesPage("1", (new StringBuilder()).append(System.currentTimeMillis()).toString(), "30");
        addNotes(cachedNotes);
        listView = (XListView)findViewById(R.id.add_attach_list);
        adapter = new AddAttachAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(noteClickListener);
        // Gives the new list a clean footer with load-more switched on.
        resetFooter();
        backButton = (ImageButton)findViewById(R.id.forum_back);
        backButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.add_attach_cancel);
        cancelButton.setOnClickListener(this);
        okButton = findViewById(R.id.add_attach_ok);
        okButton.setOnClickListener(this);
        msmButton = (Button)findViewById(R.id.msm);
        msmButton.setOnClickListener(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout linearLayout = (LinearLayout)layoutInflater.inflate(R.layout.contact_pop, null);
        // The popup is a fifth of the screen wide and 100 px shorter than the screen; on a
        // 1080x1920 display that is 216 x 1820. The last argument makes it focusable.
        contactPopup = new PopupWindow(linearLayout, getWindowManager().getDefaultDisplay().getWidth() / 5, -100 + getWindowManager().getDefaultDisplay().getHeight(), true);
        // A background drawable is set so that, with outside touches allowed, a tap outside the
        // popup dismisses it.
        contactPopup.setBackgroundDrawable(new BitmapDrawable());
        contactPopup.setOutsideTouchable(true);
        contactAdapter = new ContactListAdapter(this);
        ListView listview = (ListView)linearLayout.findViewById(R.id.talkpersonlist);
        Log.d("AddAttachActivity", (new StringBuilder("contactAdapter==")).append(contactAdapter).toString());
        listview.setAdapter(contactAdapter);
        listview.setOnItemClickListener(itemClickListener);
        listview.setOnItemLongClickListener(longClickListener);
        ((ImageView)linearLayout.findViewById(R.id.showdialogImg)).setOnClickListener(new AddAttachPopupCloseListener(this));
        contactPopup.setOnDismissListener(new AddAttachPopupDismissListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // Undoes the registrations made in onCreate and empties all three lists before unbinding.
        BusiFlowProvider.getInstance().removeListener(this);
        ExitApplication.getInstance().removeActivity(this);
        selectedNotes.clear();
        notes.clear();
        cachedNotes.clear();
        unregisterReceiver(receiver);
        if(serviceBound)
        {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        serviceStub = null;
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A false flag means unread messages are waiting, so the unread icon is shown; otherwise
        // the no-sms icon is shown.
        if(!AppUtils.vibrateEnabled)
            msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
        else
            msmButton.setBackgroundResource(R.drawable.icon_no_sms);
    }
}
