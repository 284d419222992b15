/*
 * Shows the add-contact form and hands the OK button to AddContactSubmitListener, which receives
 * this activity. That listener can read a field's text by view id through getInputText. The chat
 * service is bound in onResume and unbound in onPause, so the connection exists only while the
 * screen is in the foreground, and each unbind follows a bind.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lanberix.hualiao.HuaLiaoService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.service.aidl.ChatService;

import java.util.ArrayList;
import java.util.List;

public class AddContact extends BaseActivity
{
    private static final Intent serviceIntent;

    ChatService serviceStub;
    final List contacts;
    private final ServiceConnection serviceConnection;
    private final AddContactSubmitListener okClickListener;
    
    static 
    {
        serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao", "com.lanberix.hualiao.HuaLiaoService"));
    }
    
    public AddContact()
    {
        contacts = new ArrayList();
        serviceConnection = new AddContactServiceConnection(this);
        okClickListener = new AddContactSubmitListener(this);
    }

    /**
     * Throws a ClassCastException if the id names a view that is not an EditText.
     */
    String getInputText(int viewId)
    {
        return ((EditText)findViewById(viewId)).getText().toString();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.addcontact);
        ExitApplication.getInstance().addActivity(this);
        ((Button)findViewById(R.id.addc_ok)).setOnClickListener(okClickListener);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ExitApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the bind in onResume; without it, the connection would leak each time the
        // screen is left.
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Intent intent = new Intent(this, HuaLiaoService.class);
        // Binds by class rather than through serviceIntent, and again on every resume.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }
}
