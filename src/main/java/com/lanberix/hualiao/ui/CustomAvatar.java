/*
 * A screen where the user draws an avatar with a finger on a square bitmap two thirds of the
 * display width wide. The bitmap starts from an earlier face.png when one can be read. onTouch
 * turns touch points into line segments on that bitmap and records each finished stroke in
 * BrushConfig; clearAvatar blanks the bitmap, and saveAvatar writes it out and may upload it.
 * onClick handles button taps and passes save and share to AvatarHandler as messages 2 and 3.
 * Between start and stop the screen stays bound to the chat service; from create to destroy it
 * listens for chat and storage broadcasts and keeps a popup contact list.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a.a.a.a.common.AppContext;
import com.a.a.a.a.share.ShareService;
import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.mode.Stroke;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The avatar editor: the user draws the avatar with the finger, resets it, saves it to
 * /hualiao/face.png (and server.png), uploads it through the share SDK or shares it.
 */
public class CustomAvatar extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * The service is addressed by explicit package and class name; the static block sets this
	 * once, and all instances share it.
	 */
	static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}

	/**
	 * handler receives the save (2) and share (3) requests from onClick.
	 */
	Handler handler = new AvatarHandler(this);
	Handler resultHandler = new AvatarToastHandler(this);
	ChatService remoteService;
	SharedPreferences preferences;
	Dialog errorDialog, deleteDialog, dialog;
	private Dialog progressDialog;
	ContactListAdapter contactAdapter;
	Button msmButton;
	PopupWindow contactPopup;
	SendFileInfo userInfo;
	Intent paintIntent, intent;
	String sdcardPath;
	/**
	 * Set by saveAvatar to the face.png it last wrote.
	 */
	File avatarFile;
	/**
	 * The side of the square drawing in pixels, set in onCreate; onTouch scales touches to it.
	 */
	int avatarSize;

	private ImageView avatarView;
	private Bitmap avatarBitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Stroke stroke;
	/**
	 * The previous touch point in canvas coordinates, where the next drawn segment starts.
	 */
	private float lastX, lastY;
	/**
	 * Holds the result of bindService, so onStop unbinds only a binding that succeeded and onStart
	 * does not bind twice.
	 */
	private boolean bound;
	private final ServiceConnection serviceConnection = new AvatarServiceConnection(this);
	private final BroadcastReceiver receiver = new AvatarBroadcastReceiver(this);

	/**
	 * Replaces errorDialog with a new cancelable alert that shows textId; its confirm button goes
	 * to AvatarDialogDismissListener.
	 */
	static void showErrorDialog(CustomAvatar avatar, int textId) {
		avatar.errorDialog = new Dialog(avatar, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(avatar).inflate(R.layout.error_sdcard, null);
		((TextView) view.findViewById(R.id.sd_text)).setText(textId);
		view.findViewById(R.id.confirm_button).setOnClickListener(new AvatarDialogDismissListener(avatar));
		avatar.errorDialog.setContentView(view);
		avatar.errorDialog.setCancelable(true);
		avatar.errorDialog.show();
	}

	/**
	 * A non-cancelable upload dialog; dismissProgressDialog closes it, including on the error
	 * paths of saveAvatar.
	 */
	static void showProgressDialog(CustomAvatar avatar) {
		avatar.progressDialog = new Dialog(avatar, R.style.theme_dialog_alert);
		View view = LayoutInflater.from(avatar).inflate(R.layout.window_layout, null);
		((TextView) view.findViewById(R.id.progress_message)).setText(R.string.avatar_uploading);
		avatar.progressDialog.setContentView(view);
		avatar.progressDialog.setCancelable(false);
		avatar.progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void dismissContactPopup() {
		if (contactPopup != null && contactPopup.isShowing()) {
			// Undoes the focus that onClick gives the popup before it shows it.
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	/** Blanks the drawing: a new white size x size canvas under the key "compilemap". */
	static void clearAvatar(CustomAvatar avatar, int size) {
		avatar.avatarBitmap = BitmapCache.getInstance().getBitmap("compilemap", size, size);
		// Every pixel is set to white, and the view is pointed at this bitmap, which onTouch draws
		// on and saveAvatar writes.
		avatar.avatarBitmap.eraseColor(Color.WHITE);
		avatar.avatarView.setImageBitmap(avatar.avatarBitmap);
	}

	/**
	 * Saves the drawing as face.png and server.png under /hualiao; with upload, sends server.png
	 * through the share SDK (AvatarUploadCallback takes the answer). False when nothing was saved.
	 */
	static boolean saveAvatar(CustomAvatar avatar, boolean upload) {
		// The sd path is looked up again only when it is still null; if it stays null, nothing is
		// written and the no-card error appears.
		if (avatar.sdcardPath == null) {
			avatar.sdcardPath = BitmapCache.getSdPath();
		}
		if (avatar.sdcardPath == null) {
			avatar.dismissProgressDialog();
			showErrorDialog(avatar, R.string.no_sd_save_fail);
			return false;
		}
		// A failed mkdirs is not checked here; a missing directory then surfaces as an IOException
		// when the first file is opened.
		File dir = new File(avatar.sdcardPath + "/hualiao");
		dir.mkdirs();
		avatar.avatarFile = new File(dir, "face.png");
		File server = new File(dir, "server.png");
		try {
			// Both files receive the same lossless PNG of the drawing; PNG ignores the quality
			// value 100.
			for (File file : new File[] { avatar.avatarFile, server }) {
				FileOutputStream out = new FileOutputStream(file);
				avatar.avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} catch (IOException e) {
			avatar.dismissProgressDialog();
			showErrorDialog(avatar, R.string.other_save_fail);
			return false;
		}
		// The upload starts only after both files are written, and AvatarUploadCallback receives
		// its answer later, so true here means saved, not uploaded.
		if (upload) {
			ShareService.getInstance().uploadFile(server.getPath(), new AvatarUploadCallback(avatar));
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening or closing the popup clears the unread icon and sets vibrateEnabled true;
		// onResume picks the icon from that flag.
		case R.id.msm:
			msmButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				// The message button is hidden while the popup shows; AvatarPopupDismissListener
				// is attached to the popup's dismissal.
				contactPopup.showAtLocation(msmButton, Gravity.RIGHT | Gravity.TOP, 0, 0);
				msmButton.setVisibility(View.INVISIBLE);
			} else {
				dismissContactPopup();
			}
			break;
		// Reset asks first: confirm goes to AvatarResetClickListener and cancel goes to
		// AvatarDismissListener.
		case R.id.avatar_reset:
			deleteDialog = new Dialog(this, R.style.theme_dialog_alert);
			View view = LayoutInflater.from(this).inflate(R.layout.exit_game_dialog, null);
			((TextView) view.findViewById(R.id.exit_dialog_text)).setText(R.string.avatar_reset_confirm);
			view.findViewById(R.id.confirm_button).setOnClickListener(new AvatarResetClickListener(this));
			view.findViewById(R.id.cancel_button).setOnClickListener(new AvatarDismissListener(this));
			deleteDialog.setContentView(view);
			deleteDialog.show();
			break;
		// Save and share do not run here; they are posted to handler as messages 2 and 3.
		case R.id.avatar_save:
			handler.sendEmptyMessage(2);
			break;
		case R.id.avatar_share:
			handler.sendEmptyMessage(3);
			break;
		case R.id.custom_avatar_guide:
			v.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * ACTION_DOWN starts a Stroke with the current BrushConfig colour and thickness. Each MOVE or
	 * UP draws a straight segment from the last point to the new one, and UP hands the stroke to
	 * BrushConfig. Returning true keeps the rest of the gesture coming to this view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// View coordinates scaled to the square canvas.
		float x = event.getX() * avatarSize / Math.max(1, v.getWidth());
		// Math.max avoids dividing by a zero-sized view. Example: a 480-pixel-wide display gives
		// avatarSize 320, so a touch at x 240 on a 480-wide view maps to 160.
		float y = event.getY() * avatarSize / Math.max(1, v.getHeight());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stroke = new Stroke();
			stroke.setColor(BrushConfig.getInstance().paintColor);
			stroke.setThickness(BrushConfig.getInstance().brushSize);
			stroke.setPosX(x);
			stroke.setPosY(y);
			stroke.setPoints(new ArrayList());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// A MOVE or UP with no stroke started by a DOWN draws nothing.
			if (stroke == null) {
				return true;
			}
			paint.setColor(stroke.getColor());
			paint.setStrokeWidth(stroke.getThickness());
			// The Canvas draws straight into avatarBitmap, so invalidate is enough to show the new
			// segment.
			new Canvas(avatarBitmap).drawLine(lastX, lastY, x, y, paint);
			avatarView.invalidate();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				BrushConfig.getInstance().addStroke(stroke);
				stroke = null;
			}
			break;
		}
		// Points are added after the switch, so a stroke keeps its DOWN point and each MOVE point,
		// but not the UP point, because UP has already cleared the stroke.
		if (stroke != null) {
			stroke.getPoints().add(new float[] { x, y });
		}
		// These are updated on every event, including events that drew nothing.
		lastX = x;
		lastY = y;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_avatar);
		ExitApplication.getInstance().addActivity(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.applyWindowSkin(preferences, findViewById(R.id.custom_avatar_title), null, null, null);
		// Example: a display 720 pixels wide gives a 480-pixel square canvas.
		avatarSize = getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
		avatarView = (ImageView) findViewById(R.id.avatar_canvas);
		avatarView.setOnTouchListener(this);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// The canvas has to exist before face.png is drawn onto it, and the saved face is scaled
		// into the full square whatever its own size.
		clearAvatar(this, avatarSize);
		sdcardPath = BitmapCache.getSdPath();
		// With no sd path the string becomes "null/hualiao/face.png"; when decodeFile returns
		// null, the blank canvas stays.
		Bitmap face = BitmapFactory.decodeFile(sdcardPath + "/hualiao/face.png");
		if (face != null) {
			new Canvas(avatarBitmap).drawBitmap(face, null, new Rect(0, 0, avatarSize, avatarSize), null);
			// The decoded bitmap is needed only for this copy, so it is recycled at once.
			face.recycle();
		}
		findViewById(R.id.avatar_reset).setOnClickListener(this);
		findViewById(R.id.avatar_save).setOnClickListener(this);
		findViewById(R.id.avatar_share).setOnClickListener(this);
		View guide = findViewById(R.id.custom_avatar_guide);
		guide.setOnClickListener(this);
		// The guide shows once while the novice guides are on (SystemSettingActivity turns them on).
		int count = preferences.getInt("custom_avatar_activity", 0);
		// A missing flag counts as on; count goes from 0 to 1 on the first showing and stays above
		// 0 after that, so the guide appears only once.
		if (preferences.getBoolean("novice_guide_flag", true) && count <= 0) {
			preferences.edit().putInt("custom_avatar_activity", count + 1).commit();
			guide.setVisibility(View.VISIBLE);
		}
		msmButton = (Button) findViewById(R.id.msm);
		msmButton.setOnClickListener(this);
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_pop, null);
		// The popup is a fifth of the display wide and the display height less 100 pixels tall;
		// the last argument makes it focusable.
		contactPopup = new PopupWindow(layout, getWindowManager().getDefaultDisplay().getWidth() / 5,
				getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// With a background drawable set and outside touches allowed, a touch outside the popup
		// dismisses it.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView list = (ListView) layout.findViewById(R.id.talkpersonlist);
		list.setAdapter(contactAdapter);
		list.setOnItemClickListener(new AvatarItemClickListener(this));
		list.setOnItemLongClickListener(new AvatarItemLongClickListener(this));
		layout.findViewById(R.id.showdialogImg).setOnClickListener(new AvatarPopupClickListener(this));
		contactPopup.setOnDismissListener(new AvatarPopupDismissListener(this));
		// The receiver stays registered until onDestroy, so it also hears these broadcasts while
		// the screen is stopped.
		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		registerReceiver(receiver, filter);
		// The share SDK signs in first; the upload carries its token.
		AppContext.getInstance().requestToken(this, getString(R.string.sdk_app_id),
				getString(R.string.sdk_app_key), new SdkAuthCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// vibrateEnabled serves as the unread flag here: true shows the plain icon and false the
		// unread icon, in step with onClick and AccountSettingsHandler.
		msmButton.setBackgroundResource(AppUtils.vibrateEnabled ? R.drawable.icon_no_sms
				: R.drawable.icon_have_noread_sms);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A failed bind leaves bound false, so the next onStart tries again and onStop never
		// unbinds it.
		if (!bound) {
			bound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissContactPopup();
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		ExitApplication.getInstance().removeActivity(this);
	}
}
