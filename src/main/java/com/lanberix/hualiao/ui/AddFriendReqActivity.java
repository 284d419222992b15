/*
 * Shows an incoming friend request as a full-screen dialog. onCreate reads the PendingMessage
 * under "feedkey" and the "comefromsystem" flag from the launching intent, fills the name and
 * reason views, and sends every click to one shared listener. While the activity lives, it binds
 * the chat service and registers with BusiFlowProvider and ExitApplication, and onDestroy undoes
 * all three. The static buildRequestText puts the same name, fixed text and optional reason into
 * one string with the name coloured.
 */
package com.lanberix.hualiao.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.model.PendingMessage;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;

public class AddFriendReqActivity extends BaseActivity implements ResultCallback {
	PendingMessage feedInfo;
	/**
	 * Names the service component explicitly. The static block sets it once, and every instance
	 * shares it for bindService and unbindService.
	 */
	private final static Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}
	Button cancelButton, confirmButton;
	ImageButton deleteButton;
	Context context = this;
	/**
	 * Stays false unless the launching intent carries "comefromsystem" as true. It only decides
	 * whether onBackPressed shows a toast.
	 */
	boolean fromSystem = false;
	private TextView contentView,reasonView;
	ChatService serviceStub = null;
	ServiceConnection serviceConnection = new AddFriendReqServiceConnection(this);
	View.OnClickListener clickListener = new AddFriendClickListener(this);

	/**
	 * The name falls back to the part of the jid before '@', so "alice@host" gives "alice". A jid
	 * without '@' makes indexOf return -1, and substring then throws
	 * StringIndexOutOfBoundsException.
	 */
	public static CharSequence buildRequestText(Context context, PendingMessage message) {
		String userName = message.getNickname();
		if (AppUtils.isBlank(userName))
			userName = message.getJid().substring(0,
					message.getJid().indexOf("@"));
		int nameLength = userName.length();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(userName);
		ssb.append(context.getResources().getString(R.string.req_content1));
		// The reason prefix and text are appended only when the content is not blank, so a request
		// without a message ends after req_content1.
		if(!AppUtils.isBlank(message.getContent())) {
			ssb.append(context.getResources().getString(R.string.req_content2));
			ssb.append(message.getContent());
		}
		// Only characters 0 to nameLength are coloured: for "bob" that is 0 to 3.
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncoloured.
		ssb.setSpan(new ForegroundColorSpan(0xff5e4611), 0, nameLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * Receives each BusiFlowProvider response while this activity is registered, and does nothing
	 * with any of them.
	 */
	@Override
	public final void onResult(ResponseData result) {

	}
	
	@Override
	public void onBackPressed() {
		// The toast appears only when the screen was not opened with comefromsystem true. The back
		// press still closes the activity either way.
		if(!fromSystem){
			AppUtils.showToast(context, R.string.system_info_toast);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the platform throws
		// an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.add_friend_req_dialog);
		ExitApplication.getInstance().addActivity(this);
		BusiFlowProvider.getInstance().addListener(this);
		// BIND_AUTO_CREATE starts the service if it is not running. This binding is released by
		// unbindService in onDestroy.
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent = getIntent();
		// A missing "feedkey" extra leaves feedInfo null, and the getContent call below then
		// throws a NullPointerException.
		feedInfo =  (PendingMessage)intent.getSerializableExtra("feedkey");
		fromSystem = getIntent().getBooleanExtra("comefromsystem", false);
		contentView = (TextView) findViewById(R.id.req_content1);
		reasonView = (TextView)findViewById(R.id.req_content3);
		cancelButton = (Button) findViewById(R.id.req_cancel_button);
		confirmButton = (Button) findViewById(R.id.req_confirm_button);
		deleteButton = (ImageButton) findViewById(R.id.delete_btn);
		// INVISIBLE rather than GONE keeps the reason view's space, so the dialog layout does not
		// shift when there is no reason.
		if(AppUtils.isBlank(feedInfo.getContent()))
			reasonView.setVisibility(View.INVISIBLE);
		else
		{
			reasonView.setVisibility(View.VISIBLE);
			reasonView.setText(new StringBuilder().append(context.getResources().getString(R.string.req_content2)).append(feedInfo.getContent()).toString());
		}
		// This uses the same jid fallback as buildRequestText, but sets plain text with no colour
		// span.
		String userName = feedInfo.getNickname();
		if (AppUtils.isBlank(userName))
			userName = feedInfo.getJid().substring(0,
					feedInfo.getJid().indexOf("@"));
		contentView.setText(userName);
		contentView.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		// Draws the delete button above any siblings it overlaps, so its clicks are not taken by
		// them.
		deleteButton.bringToFront();
		deleteButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with bindService in onCreate. The listener and activity registrations are removed
		// after it in the same call.
		unbindService(serviceConnection);
		BusiFlowProvider.getInstance().removeListener(this);
		ExitApplication.getInstance().removeActivity(this);
	}
}
