/*
 * Shows the user's note boxes (received, sent and drafts) in one pull-to-load list, with a pop-up
 * list of chat contacts and a clear-records dialog. Pages of notes come from the bound chat
 * service and arrive in onResult, which adds them to the list for their box and stores real notes
 * through DBAdapter. Tab clicks, errors and a notification start are turned into handler messages,
 * and refreshShownNotes copies the current box into shownNotes for the adapter. The three flags
 * isInbox, isSent and isDraft pick the current box, and at most one is expected to be true at a
 * time.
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
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryNoteActivity extends BaseActivity implements
        View.OnClickListener, ResultCallback, XListViewCallback {
    private LinearLayout listLayout;
    TextView sendText, receiveText, draftText;
    View receiveNoteView, drafts_note, send_note;
    SharedPreferences sharedPreferences;
    XListView listView;
    boolean fromNotification = false;
    TextView emptyText;
    HistoryNoteAdapter adapter;
    boolean inboxLoaded = true;
    boolean sentLoaded = true;
    boolean draftLoaded = true;
    ArrayList unused = new ArrayList();
    ArrayList unused2 = new ArrayList();
    ArrayList unused3 = new ArrayList();
    ArrayList inboxNotes = new ArrayList();
    ArrayList sentNotes = new ArrayList();
    ArrayList draftNotes = new ArrayList();
    ArrayList shownNotes = new ArrayList();
    boolean isInbox = true, isSent = false, isDraft = false;
    PopupWindow talkpersonPopupWindow;
    ContactListAdapter contactlistadapter;
    /**
     * Explicit intent for the chat service; the static block gives it a component, and onCreate
     * binds with it while onDestroy unbinds.
     */
    static final Intent serviceIntent = new Intent();
    private final ServiceConnection serviceConnection = new HistoryNoteServiceConnection(
            this);
    ChatService serviceHandle = null;
    Handler handler = new HistoryNoteHandler(this);
    Message message;
    Intent intent;
    BroadcastReceiver receiver = new HistoryNoteReceiver(this);
    Button msm;
    SendFileInfo sendfileinfo;
    Dialog loadingDialog;
    Dialog errorDialog;
    final Context activityContext = this;
    Button cleanDataButton;
    Dialog cleanDialog;
    private String boxName = "";
    static {
        serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
                "com.lanberix.hualiao.HuaLiaoService"));
    }

    /**
     * Builds a new cancelable error dialog with the given message and stores it in errorDialog,
     * overwriting any earlier one.
     */
    static void showErrorDialog(HistoryNoteActivity activity, int messageId) {
        activity.errorDialog = new Dialog(activity, R.style.theme_dialog_alert);
        View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
        View confirmButton = view.findViewById(R.id.confirm_button);
        ((TextView) view.findViewById(R.id.sd_text)).setText(messageId);
        confirmButton.setOnClickListener(new ErrorDialogDismissListener(activity));
        activity.errorDialog.setContentView(view);
        activity.errorDialog.setCancelable(true);
        activity.errorDialog.show();
    }

    /**
     * Asks the service for the next page of a box, with request subtype 10, which is the subtype
     * onResult handles. On success the load-more spinner keeps running until the response comes
     * back; when the service is not ready, or sending throws, the spinner stops here, so the
     * footer is not left in its loading state.
     */
    static void requestMoreNotes(HistoryNoteActivity activity, int actionType, int offset) {
        if (NetworkUtils2.isServiceReady(activity.serviceHandle)) {
            try {
                activity.serviceHandle.getSession().sendNoteActionRequest(10, actionType, offset);
                return;
            } catch (Exception e) {
                Log.e("HistoryNoteActivity", "Exception", e);
            }
        }
        activity.listView.stopLoadMore();
    }

    /**
     * Copies the current box's list into shownNotes; if no box flag is set, shownNotes keeps its
     * old contents and only the empty check runs.
     */
    static void refreshShownNotes(HistoryNoteActivity activity) {
        if (activity.isInbox) {
            activity.shownNotes.clear();
            activity.shownNotes.addAll(activity.inboxNotes);
        } else if (activity.isSent) {
            activity.shownNotes.clear();
            activity.shownNotes.addAll(activity.sentNotes);
        } else if (activity.isDraft) {
            activity.shownNotes.clear();
            activity.shownNotes.addAll(activity.draftNotes);
        }
        // a single note with an empty jid stands for an empty box
        if (activity.shownNotes.size() <= 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
        } else if (activity.shownNotes.size() == 1
                && "".equals(((Note) activity.shownNotes.get(0)).getJid())) {
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            activity.emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * A storage warning of the receiver, shown as a toast on this screen.
     */
    final void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    final void dismissPopup() {
        if (talkpersonPopupWindow != null && talkpersonPopupWindow.isShowing()) {
            // Focus is dropped before dismissing, mirroring the toggle in onClick.
            talkpersonPopupWindow.setFocusable(false);
            talkpersonPopupWindow.dismiss();
        }
    }

    /**
     * Ends any running load and then removes and re-adds the footer, so loading by pull works
     * again after the list content was replaced.
     */
    static void resetLoadMoreFooter(HistoryNoteActivity activity) {
        activity.listView.stopLoadMore();
        activity.listView.setPullLoadEnable(false);
        activity.listView.removeFoot();
        activity.listView.setPullLoadEnable(true);
        activity.listView.addFoot();
    }

    /**
     * Turns off pull loading and removes the footer, for when a box has no more pages to fetch.
     */
    static void disableLoadMore(HistoryNoteActivity activity) {
        activity.listView.setPullLoadEnable(false);
        activity.listView.removeFoot();
        activity.listView.stopLoadMore();
    }

    private AdapterView.OnItemLongClickListener longlistener = new HistoryNoteLongClickListener(this);
    private AdapterView.OnItemClickListener touchlistener = new HistoryNoteTalkItemClickListener(this);
    private AsyncTask loadTask = null;

    /**
     * An AsyncTask can run only once, so the task starts only while it is still PENDING. execute
     * returns the same task, so loadTask keeps pointing at it. When the service is not ready yet,
     * the task stays pending and a later call retries it; after it has run, nothing reruns until
     * stopTask sets loadTask back to null.
     */
    public final void loadNotes() {
        if (loadTask == null) {
            loadTask = new HistoryNoteSaveTask(this);
        }
        if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
            if (NetworkUtils2.isServiceReady(serviceHandle)) {
                loadTask = loadTask.execute(serviceHandle);
            }
        }
    }

    @Override
    public final void onResult(ResponseData responseData) {
        // Only responses with code 1008 and subtype 10 (the note page list) are handled; other
        // codes are ignored.
        int reqtype = responseData.code;
        try {
            if (1008 == reqtype) {
                int subType = responseData.body.getInt("subtype");
                int actionType = responseData.body.getInt("actiontype");
                try {
                    if (10 == subType) {
                        ArrayList noteList = new ArrayList();
                        JSONArray noteInfo = responseData.body
                                .getJSONArray("relist");
                        Note n;
                        JSONObject j;
                        // Each entry of relist becomes a Note with empty content; nickname and
                        // group are set only when the action type matches the current box.
                        for ( int i = 0; i < noteInfo.length(); i++) {
                            j = noteInfo.getJSONObject(i);
                            n = new Note();
                            n.setContent("");
                            n.setNoteId(j.getInt("noteid"));
                            n.setNoteType(j.getInt("notetype"));
                            n.setTitle(j.getString("headline"));
                            int anon = j.getInt("anon");
                            n.setJid(j.getString("jid"));
                            n.setTime(j.getLong("createtime"));
                            // Received notes get group 2. An anon value of 0 gives the anonymous
                            // nickname, and any other value uses the sender's nickname from the
                            // entry.
                            if (1 == actionType
                                    && isInbox) {
                                n.setGroup(2);
                                if (anon == 0) {
                                    n.setNickname(getString(R.string.anonymous_users));
                                } else {
                                    n.setNickname(j.getString("nickname"));
                                }
                            } else if (2 == actionType
                                    && isSent) {
                                n.setNickname(getString(R.string.anonymous_users));
                                n.setGroup(1);
                            }
                            noteList.add(n);
                        }
                        // An empty page for a box that holds no notes yet becomes a single
                        // placeholder Note with an empty jid, which refreshShownNotes treats as an
                        // empty box.
                        if (noteList.size() == 0 && (1 == actionType && isInbox ? inboxNotes
                                : 2 == actionType && isSent ? sentNotes : draftNotes).isEmpty()) {
                            n = new Note();
                            n.setJid("");
                            noteList.add(n);
                        }
                        // A reply whose action type no longer matches the shown box is dropped:
                        // for example, actionType 1 arriving while isSent is true matches no
                        // branch, because isDraft is false.
                        if (1 == actionType
                                && isInbox) {
                            inboxNotes.addAll(noteList);
                        } else if (2 == actionType
                                && isSent) {
                            sentNotes.addAll(noteList);
                        } else if (isDraft) {
                            draftNotes.addAll(noteList);
                        }
                        // The placeholder has jid "", so only real notes reach the database.
                        if (noteList.size() > 0 && !((Note) noteList.get(0)).getJid().equals(""))
                            DBAdapter.getInstance(this)
                                    .insertNotes(noteList);
                        // The UI update is posted to the handler because this callback may not run
                        // on the main thread; the task gets the raw JSON array and the action
                        // type.
                        handler.post(new HistoryNoteUpdateTask(this, noteInfo, actionType));
                    }
                } catch (Exception e) {
                    if (isInbox) {
                        send_note.setEnabled(true);
                        drafts_note.setEnabled(true);
                    } else if (isSent) {
                        receiveNoteView.setEnabled(true);
                        drafts_note.setEnabled(true);
                    } else if (isDraft) {
                        send_note.setEnabled(true);
                        receiveNoteView.setEnabled(true);
                    }
                    listView.stopLoadMore();
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);

                }

            }
        } catch (Exception e) {
            if (isInbox) {
                send_note.setEnabled(true);
                drafts_note.setEnabled(true);
            } else if (isSent) {
                receiveNoteView.setEnabled(true);
                drafts_note.setEnabled(true);
            } else if (isDraft) {
                send_note.setEnabled(true);
                receiveNoteView.setEnabled(true);
            }
            listView.stopLoadMore();
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

    }

    /**
     * Cancels the load task with interruption if it has not finished, and always clears the field
     * so the next loadNotes builds a fresh task.
     */
    public final void stopTask() {
        Log.i("HistoryNoteActivity", "stopTask-------mTask:" + loadTask);
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            Log.i("HistoryNoteActivity", "----------start mTask.cancel-----------");
            loadTask.cancel(true);
        }
        loadTask = null;
    }


    @Override
    public final void onLoadFinished() {
        handler.postDelayed(new HistoryNoteLoadMoreTask(this),
                0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the contact pop-up marks messages as seen: the flag set here makes onResume
            // show the no-message icon. While the pop-up is shown at the top right, the button is
            // hidden; a second click closes the pop-up instead.
            case R.id.msm:
                msm.setBackgroundResource(R.drawable.icon_no_sms);
                AppUtils.vibrateEnabled = true;
                if (!talkpersonPopupWindow.isShowing()) {
                    talkpersonPopupWindow.setFocusable(true);
                    talkpersonPopupWindow.showAtLocation(msm, Gravity.RIGHT
                                    | Gravity.TOP, 0,
                            0);
                    msm.setVisibility(View.INVISIBLE);

                } else {
                    talkpersonPopupWindow.setFocusable(false);
                    talkpersonPopupWindow.dismiss();
                }
                break;
            // Builds a confirm dialog whose text names the current box, falling back to the drafts
            // label when neither the sent nor the inbox flag is set. Clearing happens only in the
            // confirm listener.
            case R.id.clean_data: {
                cleanDialog = new Dialog(this,
                        R.style.theme_dialog_alert);
                View view = LayoutInflater.from(this).inflate(
                        R.layout.close_chat_dialog, null);
                View confirm_button = view.findViewById(R.id.confirm_button);
                View cancel_button = view.findViewById(R.id.cancel_button);
                TextView contact = (TextView) view.findViewById(R.id.delete);

                if (isSent) {
                    boxName = "发出的纸条";
                } else if (isInbox) {
                    boxName = "收到的纸条";
                } else {
                    boxName = "草稿箱";
                }
                contact.setText("确定要清空"+ boxName + "的记录吗?");
                confirm_button
                        .setOnClickListener(new ClearConfirmClickListener(this));
                cancel_button.setOnClickListener(new CleanDialogDismissListener(this));
                cleanDialog.setContentView(view);

                cleanDialog.setCancelable(true);
                cleanDialog.setCanceledOnTouchOutside(true);
                cleanDialog.show();
            }

            break;
            // Each tab only sends a handler message (5 for received, 7 for drafts, 6 for sent);
            // the handler does the switching.
            case R.id.receive_note:
                message = new Message();
                message.what = 5;
                handler.sendMessage(message);
                Log.i("HistoryNoteActivity", "------receive_note------->");
                break;
            case R.id.drafts_note:
                message = new Message();
                message.what = 7;
                handler.sendMessage(message);
                break;
            case R.id.send_note:
                message = new Message();
                message.what = 6;
                handler.sendMessage(message);
                Log.i("HistoryNoteActivity", "------send_note------->");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historynote_activity);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // True when the screen was opened with the isGetData extra; it triggers the start-up
        // message at the end of onCreate.
        fromNotification = getIntent().getBooleanExtra("isGetData", false);
        // Registers for service responses, which arrive in onResult; onDestroy removes this
        // listener again.
        BusiFlowProvider.getInstance().addListener(this);
        this.bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        ExitApplication.getInstance().addActivity(this);
        // The receiver gets chat and system updates, SD card errors and reconnects; the SD card
        // actions are the storage warnings that showToast reports.
        IntentFilter filter = new IntentFilter();
        filter.addAction("chang.chat.action");
        filter.addAction("chang.system.action");
        filter.addAction("no.sdcard.action");
        filter.addAction("no.sdcard.space.action");
        filter.addAction("write.sdcard.error.action");
        filter.addAction("HuaLiaoConnectionReconnect");
        this.registerReceiver(receiver, filter);

        sendText = (TextView) findViewById(R.id.send_text);
        draftText = (TextView) findViewById(R.id.draft_text);
        receiveText = (TextView) findViewById(R.id.receive_text);
        cleanDataButton = (Button) findViewById(R.id.clean_data);
        cleanDataButton.setOnClickListener(this);
        receiveNoteView = findViewById(R.id.receive_note);
        receiveNoteView.setOnClickListener(this);
        send_note = findViewById(R.id.send_note);
        send_note.setOnClickListener(this);
        drafts_note = findViewById(R.id.drafts_note);
        drafts_note.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.listempty);
        listLayout = (LinearLayout) findViewById(R.id.note_list_layout);
        // The list is created in code and added to fill note_list_layout, with this activity as
        // its pull-to-load listener.
        listView = new XListView(this);
        listView.setCacheColorHint(android.R.color.transparent);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(getResources().getDrawable(R.drawable.list_line));
        listLayout.addView(listView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new HistoryNoteItemClickListener(this));
        // Posted so the first load runs after onCreate returns and the views are set up.
        handler.post(new HistoryNoteInitTask(this));
        msm = (Button) findViewById(R.id.msm);
        msm.setOnClickListener(this);
        LinearLayout msmlayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.contact_pop, null);
        // The pop-up is one fifth of the screen wide and 100 pixels shorter than the screen: on a
        // 720x1280 display that gives 144 by 1180.
        talkpersonPopupWindow = new PopupWindow(msmlayout, getWindowManager()
                .getDefaultDisplay().getWidth() / 5, getWindowManager()
                .getDefaultDisplay().getHeight()-100, true);
        talkpersonPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        talkpersonPopupWindow.setOutsideTouchable(true);
        contactlistadapter = new ContactListAdapter(this);
        ListView talkperson = (ListView) msmlayout
                .findViewById(R.id.talkpersonlist);
        Log.d("HistoryNoteActivity","contactAdapter=="+contactlistadapter);
        talkperson.setAdapter(contactlistadapter);// 新消息listview
        talkperson.setOnItemClickListener(touchlistener);
        talkperson.setOnItemLongClickListener(longlistener);
        ImageView cancle = (ImageView) msmlayout
                .findViewById(R.id.showdialogImg);
        cancle.setOnClickListener(new PopupCancelClickListener2(this));
        talkpersonPopupWindow.setOnDismissListener(new PopupDismissListener6(this));
        // A start from a notification sends message 6, the same code the send_note tab sends.
        if (fromNotification)
            handler.sendEmptyMessage(6);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        unregisterReceiver(receiver);
        BusiFlowProvider.getInstance().removeListener(this);
        ExitApplication.getInstance().removeActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (!AppUtils.vibrateEnabled) {

            msm.setBackgroundResource(R.drawable.icon_have_noread_sms);
        } else {

            msm.setBackgroundResource(R.drawable.icon_no_sms);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissPopup();
    }


}
