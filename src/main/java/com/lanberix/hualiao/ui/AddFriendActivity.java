/*
 * Sends a friend invitation. The user's own number, checked as an eight-digit id and parsed to an
 * int, goes to the chat service session together with the friend number text. The server's answer
 * arrives in onResult as code 1010 with subtype 3, and its resultcode is posted to a main-thread
 * handler for display. The broadcast receiver and service binding are set up in onResume and torn
 * down in onPause, so serviceStub is only usable while the screen is in the foreground. The msm
 * button toggles a contact popup at the top right, and onStop hides it.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.NetworkUtils2;

import org.json.JSONException;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    SendFileInfo contactInfo;
    ContactListAdapter contactAdapter;
    PopupWindow contactPopup;

    private static final Intent serviceIntent;
    /**
     * Connection callback object; serviceBound tracks whether bindService with it succeeded.
     */
    private final ServiceConnection serviceConnection;
    com.lanberix.hualiao.service.aidl.ChatService serviceStub;
    boolean serviceBound;

    private EditText friendNumberEdit;
    private EditText myNumberEdit;

	private View addLayout;

    private View confirmButton;
    /**
     * Created during construction on the main thread, so the runnables posted from onResult run on
     * the UI thread.
     */
    private final Handler handler = new Handler();
    private int screenWidth;

	private View backButton;

    private View titleLayout;
    Dialog sdcardDialog;
    Dialog errorDialog;
    /**
     * Separate from handler; its behavior is set in AddFriendHandler, which receives this
     * activity.
     */
    Handler uiHandler;
    SharedPreferences preferences;
    BroadcastReceiver receiver;
    private AdapterView.OnItemLongClickListener longClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private InputMethodManager inputManager;
    Button msmButton;
    Intent intentForService;

    static
    {
        serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
    }

    public AddFriendActivity()
    {
        screenWidth = 0;
        serviceConnection = new AddFriendServiceConnection(this);
        uiHandler = new AddFriendHandler(this);
        receiver = new AddFriendReceiver(this);
        longClickListener = new AddFriendItemLongClickListener(this);
        itemClickListener = new AddFriendItemClickListener(this);
    }

    /**
     * Clears focus before dismissing so the popup stops capturing key input; calling it when the
     * popup is hidden or null does nothing.
     */
    final void hideContactPopup()
    {
        if(contactPopup != null && contactPopup.isShowing())
        {
            contactPopup.setFocusable(false);
            contactPopup.dismiss();
        }
    }

    /**
     * Each call builds a new cancelable dialog with message textId; its confirm button is handled
     * by AddFriendDismissListener.
     */
    void showErrorDialog(int textId)
    {
        sdcardDialog = new Dialog(this, R.style.theme_dialog_alert);
        View view = LayoutInflater.from(this).inflate(R.layout.error_sdcard, null);
        View confirm = view.findViewById(R.id.confirm_button);
        ((TextView)view.findViewById(R.id.sd_text)).setText(textId);
        confirm.setOnClickListener(new AddFriendDismissListener(this));
        sdcardDialog.setContentView(view);
        sdcardDialog.setCancelable(true);
        sdcardDialog.show();
    }

    void showToast(String s)
    {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    void markServiceUnbound()
    {
        serviceBound = false;
    }

    @Override
    public final void onResult(ResponseData responsedata)
    {
        // Only code 1010 with subtype 3 is handled; a bad body is logged and nothing is posted.
        if(1010 == responsedata.code)
            try
            {
                if(3 == responsedata.body.getInt("subtype"))
                {
                    int i = responsedata.body.getInt("resultcode");
                    handler.post(new AddFriendResultRunnable(this, i));
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.add_confirm_button: 
            // Input is trimmed first, so "  123 " is checked as "123" and an all-space entry
            // counts as empty.
            String s = myNumberEdit.getText().toString().trim();
            // every outcome falls through to clearing the friend number field
            request:
            if(s != null && !"".equals(s))
            {
                String s1 = friendNumberEdit.getText().toString().trim();
                if(AppUtils.isEightDigitId(s))
                {
                    int i;
                    try
                    {
                        i = Integer.parseInt(s);
                    }
                    catch(NumberFormatException e)
                    {
                        showToast(getString(R.string.number_error));
                        e.printStackTrace();
                        break request;
                    }
                    try
                    {
						// The session is checked as well as the stub, since a ready stub can still
						// have no session.
						if(!NetworkUtils2.isServiceReady(serviceStub) || serviceStub.getSession() == null)
                        {
                            showToast(getString(R.string.service_unavailable));
                            break request;
                        }
                        serviceStub.getSession().sendInviteDeclineRequest(i, s1);
                    }
                    catch(RemoteException e1)
                    {
                        e1.printStackTrace();
                        showToast(getString(R.string.service_unavailable));
                        break request;
                    }
                    // The success toast means the request was handed to the session, not that it
                    // was accepted; the server's verdict comes later through onResult.
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    showToast(getString(R.string.send_request_successs));
                } else
                {
                    showToast(getString(R.string.number_error));
                }
            } else
            {
                showToast(getString(R.string.my_number_null));
            }
            friendNumberEdit.setText("");
            break;

        case R.id.friend_back_button: 
            onBackPressed();
            break;

        case R.id.msm: 
            msmButton.setBackgroundResource(R.drawable.icon_no_sms);
            // Opening the popup counts as reading messages, so the icon and the global flag are
            // reset before the toggle.
            AppUtils.vibrateEnabled = true;
            Button button = msmButton;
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
        setContentView(R.layout.add_friend);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ExitApplication.getInstance().addActivity(this);
        inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        addLayout = findViewById(R.id.friend_add);
        titleLayout = findViewById(R.id.friend_add_title);
        friendNumberEdit = (EditText)findViewById(R.id.friend_number_edit);
        myNumberEdit = (EditText)findViewById(R.id.my_number_edit);
        confirmButton = findViewById(R.id.add_confirm_button);
        backButton = findViewById(R.id.friend_back_button);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        msmButton = (Button)findViewById(R.id.msm);
        msmButton.setOnClickListener(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout linearLayout = (LinearLayout)layoutInflater.inflate(R.layout.contact_pop, null);
        // Width is a fifth of the screen and height the screen less 100 px; a background plus
        // outside touches lets a tap outside dismiss it.
        contactPopup = new PopupWindow(linearLayout, getWindowManager().getDefaultDisplay().getWidth() / 5, -100 + getWindowManager().getDefaultDisplay().getHeight(), true);
        contactPopup.setBackgroundDrawable(new BitmapDrawable());
        contactPopup.setOutsideTouchable(true);
        contactAdapter = new ContactListAdapter(this);
        ListView listView = (ListView)linearLayout.findViewById(R.id.talkpersonlist);
        Log.d("AddFriendActivity", (new StringBuilder("contactAdapter==")).append(contactAdapter).toString());
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(longClickListener);
        ((ImageView)linearLayout.findViewById(R.id.showdialogImg)).setOnClickListener(new AddFriendPopupCloseListener(this));
        contactPopup.setOnDismissListener(new AddFriendPopupDismissListener(this));
        BusiFlowProvider.getInstance().addListener(this);
        // Cached screen width used below to size the back button margin and the form.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        AppUtils.applyWindowSkin(preferences, titleLayout, null, null, null);
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams)backButton.getLayoutParams();
	    // ALIGN_PARENT_LEFT set to true, with a margin of 1/40 of the width; at 720 px wide that
	    // is 18 px.
	    layoutParams.addRule(9, -1);
		layoutParams.leftMargin = screenWidth / 40;
		android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams)addLayout.getLayoutParams();
        // CENTER_HORIZONTAL set to true, with the form width being the screen less 1/20; at 720 px
        // that is 720 - 36 = 684 px.
        layoutparams1.addRule(14, -1);
        layoutparams1.width = screenWidth - screenWidth / 20;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the reply listener added in onCreate, so no reply reaches a destroyed screen.
        BusiFlowProvider.getInstance().removeListener(this);
        ExitApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume; setting serviceStub to null makes confirm
        // presses show the service-unavailable toast until the screen is resumed and the service
        // is bound again.
        unregisterReceiver(receiver);
        if(serviceBound)
        {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        serviceStub = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A false flag means unread messages are waiting, so the unread icon is shown.
        if(!AppUtils.vibrateEnabled)
            msmButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
        else
            msmButton.setBackgroundResource(R.drawable.icon_no_sms);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chang.chat.action");
        intentFilter.addAction("chang.system.action");
        intentFilter.addAction("no.sdcard.action");
        intentFilter.addAction("no.sdcard.space.action");
        intentFilter.addAction("write.sdcard.error.action");
        registerReceiver(receiver, intentFilter);
        // Binds only if not already bound, and records whether the bind succeeded so onPause
        // unbinds only a real connection.
        if(!serviceBound)
            serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Hides the popup whenever the screen stops being visible, so it is closed when the user
        // returns.
        hideContactPopup();
    }
}
