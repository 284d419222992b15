/*
 * Builds an invitation screen: onCreate fills an editable message from the stored invitation code
 * and sizes views from the screen width. The "select friends" button opens the system phone
 * picker, and onActivityResult reads the chosen number and opens the messaging app with it and the
 * edited text. The SMS button toggles a popup contact list, hiding itself while the popup shows;
 * the popup's dismiss listener brings it back. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.utils.AppUtils;

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

	private View selectFriendsButton;
	private View backButton;

	private EditText messageEdit;
	private int invitationCode;

	/**
	 * 邀请好友的外感
	 */
	private View inviteLayout;
	private View inviteTitleLayout;

	// 屏宽
	private int screenWidth = 0;
	SharedPreferences prefs;
	// sd卡不可用的错误弹出窗
	Dialog sdcardErrorDialog;
	Dialog alertDialog;
	private final String invitePrefix = "画画聊天，简单快乐！我的邀请码是";
	private final String inviteSuffix = "(通过邀请码注册双方各奖励100积分)，" +
			"画聊安卓版本下载地址：http://downloads.example/download/app.apk";
	Button smsButton;
	PopupWindow contactPopup;

	ContactListAdapter contactAdapter;
	SendFileInfo inviteHelper;
	Intent shareIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends);

		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");//没有sd卡
		filter.addAction("no.sdcard.space.action");//sd卡空间不足
		filter.addAction("write.sdcard.error.action");//写sd卡错误
		registerReceiver(receiver, filter);

		inviteLayout = findViewById(R.id.friend_invite);
		inviteTitleLayout = findViewById(R.id.friend_invite_title);
		messageEdit = (EditText) findViewById(R.id.friend_message_edit);
		selectFriendsButton = findViewById(R.id.select_friends);
		selectFriendsButton.setOnClickListener(this);
		backButton = findViewById(R.id.invite_back_button);
		backButton.setOnClickListener(this);

		smsButton = (Button) findViewById(R.id.msm);// 短信提醒按钮
		smsButton.setOnClickListener(this);

		// 联系人弹出框加载
		LinearLayout curContactPopupLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_pop,null);
		// The popup is one fifth of the display width and the display height minus 100 px, so a
		// 1080x1920 display gives 216x1820.
		contactPopup = new PopupWindow(curContactPopupLayout, // 弹出窗
				getWindowManager().getDefaultDisplay().getWidth() / 5,
				getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// An outside-touchable popup only receives outside touches when it has a background, so
		// this empty drawable lets a tap outside close it.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView popupcontactList = (ListView) curContactPopupLayout
				.findViewById(R.id.talkpersonlist);
		popupcontactList.setAdapter(contactAdapter);
		popupcontactList.setOnItemClickListener(onContactClick);
		popupcontactList.setOnItemLongClickListener(onContactLongClick);
		ImageView showdialogImg = (ImageView) curContactPopupLayout.findViewById(R.id.showdialogImg);
		showdialogImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissContactPopup();

			}

		});
		contactPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					// 弹出框关闭后恢复短信按钮
					public void onDismiss() {
						smsButton.setVisibility(View.VISIBLE);
						
					}
				});

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to 0 when no code has been stored, so the message then shows 0 as the code.
		invitationCode = prefs.getInt("my_invitation_code", 0);


		// With code 1234 the text is the prefix, then 1234, then the suffix, all as one string the
		// user can still edit before sending.
		messageEdit.setText(invitePrefix + invitationCode + inviteSuffix);
		// Puts the cursor at the end of the prefilled text.
		messageEdit.setSelection(messageEdit.getText().length());

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		android.widget.RelativeLayout.LayoutParams backBtnParams = (android.widget.RelativeLayout.LayoutParams) backButton
				.getLayoutParams();
		// -1 is RelativeLayout.TRUE, which turns the rule on.
		backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		// The margin is one fortieth of the screen width, so 27 px on a 1080 px screen.
		backBtnParams.leftMargin = screenWidth / 40;

		android.widget.RelativeLayout.LayoutParams inviteLayoutParams = (android.widget.RelativeLayout.LayoutParams) inviteLayout
				.getLayoutParams();
		inviteLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// Leaves one twentieth of the width free, so the layout is 1026 px wide on a 1080 px
		// screen.
		inviteLayoutParams.width = screenWidth - screenWidth / 20;

		AppUtils.applyWindowSkin(prefs, inviteTitleLayout, null, null, null);

	}

	/**
	 * Built during field initialisation, before onCreate attaches these listeners to the popup
	 * list.
	 */
	private AdapterView.OnItemClickListener onContactClick = new InviteFriendsItemClickListener(this);

	private AdapterView.OnItemLongClickListener onContactLongClick = new InviteFriendsLongClickListener(this);

	/**
	 * 显示sd卡错误弹出窗
	 */
	static void showSdcardErrorDialog(final InviteFriendsActivity activity, int messageId) {
		// Each call replaces the dialog held in the field. The confirm button dismisses whatever
		// dialog the field holds when it is clicked.
		activity.sdcardErrorDialog = new Dialog(activity, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(activity).inflate(R.layout.error_sdcard, null);
		View confirmButton = view.findViewById(R.id.confirm_button);
		((TextView) view.findViewById(R.id.sd_text)).setText(messageId);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.sdcardErrorDialog.dismiss();
			}
		});
		activity.sdcardErrorDialog.setContentView(view);
		activity.sdcardErrorDialog.setCancelable(true);
		activity.sdcardErrorDialog.show();
	}

	/**
	 * Does nothing when the popup is absent or already hidden, so the close image and onDestroy
	 * can both call it.
	 */
	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	/**
	 * 选择联系人后发送邀请短信
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that carries data is handled, whatever the request and result codes are.
		if (data != null) {
			Uri uri = data.getData();
			String num = "";
			if (uri != null && !"".equals(uri)) {
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(uri, null,
							null, null, null);
					cursor.moveToFirst();
					// Reads the number from the first row. A missing column throws
					// IllegalArgumentException, which is caught, leaving num as the empty string.
					num = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.NUMBER));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} finally {
					// The cursor is closed on both the success and the exception path.
					if(cursor!=null&&!cursor.isClosed()){
						cursor.close();
					}
				}
				// The number and the trimmed message text go to the messaging app as extras, so
				// the user's edits are what gets sent.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("address", num);
				intent.putExtra("sms_body", messageEdit.getText().toString().trim());
				intent.setType("vnd.android-dir/mms-sms");
				startActivity(intent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.invite_back_button:
			onBackPressed();
			break;
		case R.id.select_friends:

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			// The phone-directory type makes the picker return a phone row, which is what lets
			// onActivityResult read a NUMBER column.
			intent.setType("vnd.android.cursor.dir/phone");
			InviteFriendsActivity.this.startActivityForResult(intent, 0);

			break;
		case R.id.msm:
			// Opening the popup sets the flag, so onResume then keeps this icon.
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			Button smsBtn = smsButton;
			// Toggles the popup: it shows focused at the top right and hides this button, or it is
			// dismissed and the dismiss listener shows the button again.
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(smsBtn, Gravity.RIGHT | Gravity.TOP,
						0, 0);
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

	/**
	 * Created at field initialisation so it exists when onCreate registers it.
	 */
	BroadcastReceiver receiver = new InviteFriendsReceiver(this);
	Handler handler = new InviteFriendsHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(receiver);
		dismissContactPopup();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the flag is false the button shows the unread icon. Once the SMS button has been
		// pressed, the plain icon shows instead.
		if (!AppUtils.vibrateEnabled) {
			smsButton
					.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}

	}


}
