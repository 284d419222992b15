/*
 * Shows the drawing history exchanged with one friend on two transparent canvases, one for this
 * user's strokes and one for the friend's. It also offers back/next paging, a contact popup,
 * screenshot saving and sharing, and deletion of the history. onCreate reads the jid, name,
 * avatarId and contactJID extras, builds the views and popup, registers a receiver for chat and
 * storage actions, and posts a HistoryLoadThread to the handler. Page changes and record redraws
 * run as tasks on one single-thread executor, so replays run one at a time in submission order.
 * onDestroy undoes the registration, stops the executor and frees the share preview bitmap.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.ContactListAdapter;
import com.lanberix.hualiao.mode.SendFileInfo;
import com.lanberix.hualiao.providers.AvatarProvider;
import com.lanberix.hualiao.service.myservice.ChatDrawThread;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.SoundPlayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements OnClickListener itself, so one onClick switch handles every button that onCreate
 * registers with this.
 */
public class FriendHistoryActivity extends BaseActivity implements
		View.OnClickListener {
	private Display display;
	/**
	 * Each view gets its own paint from createPaint, so changing one view's stroke settings does
	 * not affect the other.
	 */
	private Paint friendPaint;
	private Paint myPaint;
	int screenHeight;
	int screenWidth;
	Button smsButton;

	PopupWindow contactPopup;
	TextView verificationText;
	/** 联系人列表适配器 */
	ContactListAdapter contactAdapter;
	SendFileInfo contact;
	Button cameraButton;
	/** 清除按钮 */
	Button cleanButton;

	/**
	 * Builds an anti-aliased, stroke-only paint with rounded joins and caps, so replayed segments
	 * meet without sharp corners; each call returns a new instance.
	 */
	private static Paint createPaint() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setStrokeCap(Paint.Cap.ROUND);
		return p;
	}

	/** 页按钮 */
	Button backButton;
	Button nextButton;
	SoundPlayer helper;

	/** 好友视图 */
	HistoryView friendView;

	/** 当前文件名字 */
	String fileName = "";

	/** 页数 */
	int pageCount = 0;
	int pageOffset = 0;
	/** 線程池 */
	Executor executor = Executors.newSingleThreadExecutor();

	/** 历史记录 */
	ArrayList history = null;

	DrawPlaybackView myView;
	private TextView nameText;
	TextView timeText;
	String friendJid;
	/** 联系人JID */
	String contactJid = null;
	private Button faceButton;
	SharedPreferences prefs;
	boolean loaded = false;

	/**
	 * Handler and receiver are built with this activity so their callbacks can reach its
	 * package-private fields; the receiver is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	Handler handler = new FriendHistoryHandler(this);
	BroadcastReceiver receiver = new FriendHistoryReceiver(this);

	Dialog sdcardDialog;
	Dialog dialog;
	Dialog shareDialog;

	/**
	 * Show sdcard error dialog.
	 * 
	 * @param error
	 *            Error message
	 */
	private void showSdcardError(int error) {
		// The dialog is kept in sdcardDialog so saveScreenshot can check whether one is already
		// showing before it opens another; error is a string resource id.
		this.sdcardDialog = new Dialog(this, R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.error_sdcard, null);
		View confirmButton = contentView
				.findViewById(R.id.confirm_button);
		TextView messageView = (TextView) contentView
				.findViewById(R.id.sd_text);
		messageView.setText(error);
		confirmButton.setOnClickListener(new DismissDialogClickListener3(this));
		sdcardDialog.setContentView(contentView);
		sdcardDialog.setCancelable(true);
		sdcardDialog.show();
	}

	/**
	 * Static bridge that lets code outside this class reach the private showSdcardError.
	 */
	static void showErrorDialog(FriendHistoryActivity activity, int error) {
		activity.showSdcardError(error);
	}

	/**
	 * 解析一条记录（"0" 为自己，"1" 为好友），显示时间并在对应视图上重绘
	 */
	static void drawHistoryPage(FriendHistoryActivity activity, int index,
			ArrayList list) {
		// Splits the record on the regex "or"; the first part picks the target, "0" for myView and
		// "1" for friendView, and any other value draws nothing. Example: "1orXt0" gives parts
		// {"1","Xt0"}, then record {"X","0"}.
		String[] parts = ((String) list.get(index)).split("or");
		if (parts[0].equals("0")) {
			try {
				// record[0] holds the point list and record[1] the timestamp; a missing or
				// non-numeric timestamp throws before the time text changes, and the exception is
				// logged below.
				String[] record = parts[1].split("t");
				long time = Long.parseLong(record[1]);
				// A zero timestamp shows "00:00" instead of a relative time.
				String timeString = time != 0L ? AppUtils.formatRelativeTime(time)
						: "00:00";
				activity.timeText.setText(timeString);
				if (record[0] != null && !"".equals(record[0])) {
					// A leading "|" is stripped before the point list is parsed.
					int[] points = record[0].startsWith("|")
							? AppUtils.parseIntArray(record[0].substring(1,
									record[0].length()))
							: AppUtils.parseIntArray(record[0].trim());
					// The cached bitmap under this key is erased to color 0 and the view
					// invalidated before the replay task is queued; on the single-thread executor
					// that task runs after any earlier replay.
					Bitmap bitmap = BitmapCache.getInstance().getBitmap(
							"frontkbm", activity.screenWidth,
							activity.screenHeight);
					if (bitmap != null) {
						bitmap.eraseColor(0);
					}
					activity.myView.invalidate();
					activity.executor.execute(new ChatDrawThread(
							activity.myView, points));
				}
			} catch (Exception e) {
				// Errors are only logged; String.valueOf is used because getMessage may return
				// null.
				Log.e("FriendHistoryActivity", String.valueOf(e.getMessage()));
			}
		} else if (parts[0].equals("1")) {
			try {
				// Same parsing as the "0" branch, but it targets friendView and the "backbm" cache
				// key.
				String[] record = parts[1].split("t");
				long time = Long.parseLong(record[1]);
				String timeString = time != 0L ? AppUtils.formatRelativeTime(time)
						: "00:00";
				activity.timeText.setText(timeString);
				if (record[0].trim() != null && !"".equals(record[0].trim())) {
					int[] points = record[0].startsWith("|")
							? AppUtils.parseIntArray(record[0].substring(1,
									record[0].length()))
							: AppUtils.parseIntArray(record[0].trim());
					Bitmap bitmap = BitmapCache.getInstance().getBitmap(
							"backbm", activity.screenWidth,
							activity.screenHeight);
					if (bitmap != null) {
						bitmap.eraseColor(0);
					}
					activity.friendView.invalidate();
					activity.executor.execute(new ChatDrawThread(
							activity.friendView, points));
				}
			} catch (Exception e) {
				Log.e("FriendHistoryActivity", String.valueOf(e.getMessage()));
			}
		}
	}

	/**
	 * 关闭聊天框
	 */
	final void hideContactPopup() {
		// Focus is cleared before dismissing, matching the msm branch of onClick; the method does
		// nothing when the popup is null or not showing.
		if (contactPopup != null && contactPopup.isShowing()) {
			contactPopup.setFocusable(false);
			contactPopup.dismiss();
		}
	}

	Intent intent;

	/** 顯示好友紀錄頁號 */
	TextView pageText;

	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.friendhistory);
		// Screen size is read once and used to size both drawing views, the cached bitmaps and the
		// screenshot layout.
		display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		helper = new SoundPlayer(this, 2);
		history = new ArrayList();
		loaded = true;
		// Listens for chat changes and SD card errors; these action strings must match the ones
		// the senders broadcast.
		IntentFilter filter = new IntentFilter();
		filter.addAction("chang.chat.action");
		filter.addAction("chang.system.action");
		filter.addAction("no.sdcard.action");
		filter.addAction("no.sdcard.space.action");
		filter.addAction("write.sdcard.error.action");
		registerReceiver(receiver, filter);
		clickAnim = AnimationUtils.loadAnimation(this, R.anim.myanim);
		historyLayout = findViewById(R.id.friend_history_layout);
		cameraButton = (Button) findViewById(R.id.camera);
		cameraButton.setOnClickListener(this);
		cameraButton.setOnTouchListener(new HistoryTouchListener(this));
		cleanButton = (Button) findViewById(R.id.mclean);
		cleanButton.setOnClickListener(this);
		findViewById(R.id.text_history).setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.mname);
		timeText = (TextView) findViewById(R.id.time);
		verificationText = (TextView) findViewById(R.id.verification);
		faceButton = (Button) findViewById(R.id.mface);
		backButton = (Button) findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		friendPaint = createPaint();
		myPaint = createPaint();
		// Both views are transparent and added to their own containers, friendview and myview.
		friendView = new HistoryView(this, screenWidth, screenHeight,
				friendPaint);
		friendView.setBackgroundColor(Color.TRANSPARENT);
		((RelativeLayout) findViewById(R.id.friendview)).addView(friendView);
		myView = new DrawPlaybackView(this, screenWidth, screenHeight, myPaint);
		myView.setBackgroundColor(Color.TRANSPARENT);
		((RelativeLayout) findViewById(R.id.myview)).addView(myView);
		// 联系人列表
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.contact_pop, null);
		// The popup is one fifth of the screen wide and 100 pixels shorter than the screen, and
		// the last argument makes it focusable. On an 800x480 display it is 160x380.
		contactPopup = new PopupWindow(layout,
				getWindowManager().getDefaultDisplay().getWidth() / 5,
				getWindowManager().getDefaultDisplay().getHeight() - 100, true);
		// Setting a background drawable, even an empty one, is what lets the popup react to
		// outside touches on older platform versions.
		contactPopup.setBackgroundDrawable(new BitmapDrawable());
		contactPopup.setOutsideTouchable(true);
		contactAdapter = new ContactListAdapter(this);
		ListView lv = (ListView) layout.findViewById(R.id.talkpersonlist);
		Log.d("FriendHistoryActivity", "contactAdapter==" + contactAdapter);
		lv.setAdapter(contactAdapter);
		lv.setOnItemClickListener(itemClickListener);
		lv.setOnItemLongClickListener(itemLongClickListener);
		ImageView showdialogImg = (ImageView) layout
				.findViewById(R.id.showdialogImg);
		showdialogImg.setOnClickListener(new ClosePopupClickListener(this));
		contactPopup.setOnDismissListener(new PopupDismissListener4(this));
		smsButton = (Button) findViewById(R.id.msm);
		smsButton.setOnClickListener(this);
		// The launching intent must carry these extras: jid selects the history to load, and
		// contactJID becomes the data uri when paging leaves for DrawPad.
		friendJid = getIntent().getExtras().getString("jid");
		String name = getIntent().getExtras().getString("name");
		String avatarId = getIntent().getExtras().getString("avatarId");
		contactJid = getIntent().getExtras().getString("contactJID");
		nameText.setText(name);
		Drawable avatar = loadAvatar(avatarId);
		faceButton.setBackgroundDrawable(avatar);
		// Loading for friendJid is posted to the handler instead of being run inline within
		// onCreate.
		HistoryLoadThread hload = new HistoryLoadThread(this, friendJid);
		handler.post(hload);
		AppUtils.applyWindowSkin(prefs,null, null, historyLayout, null);
		pageText = (TextView) findViewById(R.id.showpage_txt);
	}

	/**
	 * 加载头像信息
	 */
	private Drawable loadAvatar(String avatarId) {
		Drawable drawable = null;
		// An empty id skips the provider lookup. Stream or decode failures are logged, and a null
		// result falls back to default_select.
		if (!"".equals(avatarId)) {
			Uri messageContactUri = AvatarProvider.CONTENT_URI.buildUpon()
					.appendPath(avatarId).build();
			try {
				InputStream input = null;
				try {
					// The stream is closed in finally even when decoding throws.
					input = getContentResolver().openInputStream(messageContactUri);
					drawable = Drawable.createFromStream(input, avatarId);
				} finally {
					if (input != null) {
						input.close();
					}
				}
			} catch (Exception e) {
				Log.w("FriendHistoryActivity",
						"Error while setting the avatar", e);
			}
		}

		if (drawable == null) {
			// default avatar name is default_select
			drawable = this.getResources().getDrawable(R.drawable.default_select);

		}
		return drawable;
	}

	/**
	 * 屏幕截圖
	 * 
	 * @param sdcardPath
	 */
	final boolean saveScreenshot(String sdcardPath) {
		Bitmap bmt = null;
		try {
			// Refresh view layout.
			View v = getWindow().getDecorView();
			// Forces the decor view to full screen size, so the drawing cache covers the whole
			// window.
			v.layout(0, 0, screenWidth, screenHeight);
			v.setDrawingCacheEnabled(true);
			// The captured bitmap is recycled in finally, whichever way the method exits.
			bmt = Bitmap.createBitmap(v.getDrawingCache());
			File dir = new File(sdcardPath + "/hualiao/screen/");
			if (!dir.exists()) {
				dir.mkdir();
			}
			// fileName stays on the activity because showShareDialog rebuilds the same path from
			// it, so this must run before that dialog opens. A time of 12345 gives
			// "12345screen.png".
			fileName = System.currentTimeMillis() + "screen.png";
			String path = sdcardPath + "/hualiao/screen/" + fileName;
			File file = new File(path);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			try {
				// PNG is lossless, so the quality value 90 does not change the output.
				bmt.compress(Bitmap.CompressFormat.PNG, 90, bos);
				bos.flush();
			} finally {
				bos.close();
			}

			return true;
		} catch (Exception e) {
			// If an error dialog is already showing, no second one opens and the camera button is
			// not re-enabled.
			if (sdcardDialog == null || !sdcardDialog.isShowing()) {
				showSdcardError(R.string.no_space);
				Log.e("FriendHistoryActivity", "Exception", e);
				if (bmt != null && !bmt.isRecycled()) {
					bmt.recycle();
					bmt = null;
				}
				cameraButton.setEnabled(true);
			}
			return false;
		} catch (OutOfMemoryError me) {
			me.printStackTrace();
			System.gc();
			if (bmt != null && !bmt.isRecycled()) {
				bmt.recycle();
				bmt = null;
			}
			return false;
		} finally {
			// Runs on every exit, including success after the file is written, so the capture
			// bitmap is freed and the verification text hidden.
			if (bmt != null && !bmt.isRecycled()) {
				bmt.recycle();
			}

			verificationText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示截图分享对话框
	 */
	static void showShareDialog(FriendHistoryActivity activity,
			String sdcardPath) {
		// The preview is decoded from the file saved by saveScreenshot and kept in screenBitmap so
		// onDestroy can recycle it; a null decode leaves the preview with its layout background.
		activity.shareDialog = new Dialog(activity, R.style.theme_dialog_alert);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contentView = inflater.inflate(R.layout.share_drawpad, null);
		View confirmButton = contentView.findViewById(R.id.confirm_button);
		View cancelButton = contentView.findViewById(R.id.cancel_button);
		((TextView) contentView.findViewById(R.id.position))
				.setText(sdcardPath + "/hualiao/screen/");
		View photoView = contentView.findViewById(R.id.drawphote);
		activity.screenBitmap = BitmapCache.getShareBitmap(sdcardPath
				+ "/hualiao/screen/" + activity.fileName);
		if (activity.screenBitmap != null) {
			photoView.setBackgroundDrawable(new BitmapDrawable(
					activity.screenBitmap));
		}
		confirmButton.setOnClickListener(new ShareConfirmClickListener2(
				activity, photoView, sdcardPath));
		cancelButton.setOnClickListener(new DismissPreviewClickListener(activity,
				photoView));
		activity.shareDialog.setOnCancelListener(new PreviewCancelListener(
				activity));
		activity.shareDialog.setContentView(contentView);
		activity.shareDialog.setCancelable(true);
		activity.shareDialog.show();
	}

	/**
	 * 取得SD卡路径，不可用时提示并返回null
	 */
	static String checkSdcardPath(FriendHistoryActivity activity) {
		// Returns null when BitmapCache reports no card, after hiding the verification text and
		// showing a toast; callers must check for null.
		String path = BitmapCache.getSdPath();
		if (path == null) {
			activity.verificationText.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.disc, Toast.LENGTH_LONG).show();
			path = null;
		}
		return path;
	}

	Animation clickAnim;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.msm:
			// Opening the contact list sets vibrateEnabled to true, which makes onResume show the
			// no-unread icon.
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
			AppUtils.vibrateEnabled = true;
			// Toggles the popup; the sms button is hidden while the popup is shown.
			if (!contactPopup.isShowing()) {
				contactPopup.setFocusable(true);
				contactPopup.showAtLocation(smsButton, Gravity.RIGHT
						| Gravity.TOP, 0, 0);
				smsButton.setVisibility(View.INVISIBLE);
			} else {
				contactPopup.setFocusable(false);
				contactPopup.dismiss();
			}
			break;
		case R.id.text_history:
			startActivity(new Intent(this, HistoryTextActivity.class).putExtra("jid", friendJid)
					.putExtra("name", nameText.getText().toString()));
			break;
		case R.id.mclean:
			// The delete confirmation opens only when history has entries.
			if (history != null && history.size() > 0) {
				cleanButton.startAnimation(clickAnim);
				cleanDialog = new Dialog(this, R.style.theme_dialog_alert);
				LayoutInflater inflater = LayoutInflater.from(this);
				View contentView = inflater
						.inflate(R.layout.close_chat_dialog, null);
				View confirmButton = contentView
						.findViewById(R.id.confirm_button);
				View cancelButton = contentView
						.findViewById(R.id.cancel_button);
				TextView deleteTextView = (TextView) contentView
						.findViewById(R.id.delete);
				deleteTextView.setText(R.string.delete_history);
				confirmButton.setOnClickListener(new DeleteHistoryClickListener(
						this));
				cancelButton.setOnClickListener(new DismissClickListener3(this));
				cleanDialog.setOnCancelListener(new ProgressCancelListener(
						this));
				cleanDialog.setContentView(contentView);
				cleanDialog.setCancelable(true);
				cleanDialog.show();
			}
			break;
		case R.id.back:
			backButton.startAnimation(clickAnim);
			// At index 0 the first press only sets atFirstPage and shows a toast, and a second
			// press opens DrawPad and finishes. With pageCount 3, index 1 becomes 0, shows the
			// toast and the label "1/3"; the next back press leaves.
			atLastPage = false;
			pageIndex--;
			if (pageIndex <= 0) {
				pageIndex = 0;
				if (atFirstPage) {
					Intent intent = new Intent(this, DrawPad.class);
					// A parse failure on contactJid is ignored and DrawPad still starts; the flags
					// bring an existing instance forward instead of stacking a new one.
					try {
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.setData(Uri.parse(contactJid));
					} catch (Exception e) {
					}
					startActivity(intent);
					finish();
					return;
				} else {
					atFirstPage = true;
					Toast.makeText(FriendHistoryActivity.this,
							R.string.first_page, Toast.LENGTH_LONG).show();
				}

			}
			// The label is 1-based; the page redraw is queued on the executor behind any running
			// replay.
			pageText.setText(pageIndex + 1 + "/" + pageCount);
			executor.execute(new PageNumberThread(this, pageIndex));
			break;
		case R.id.next:
			nextButton.startAnimation(clickAnim);
			// Mirrors back: clamps at pageCount - 1, warns once, and leaves on a second press.
			// With pageCount 3, index 1 becomes 2, sets atLastPage and shows "3/3"; with pageCount
			// 0 the clamp gives -1 and "0/0".
			atFirstPage = false;
			backButton.setEnabled(true);
			pageIndex++;
			if (pageIndex >= pageCount - 1) {
				pageIndex = pageCount - 1;
				if (atLastPage) {
					Intent intent = new Intent(this, DrawPad.class);
					try {
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.setData(Uri.parse(contactJid));
					} catch (Exception e) {
					}
					startActivity(intent);
					finish();
					return;
				} else {
					atLastPage = true;
					Toast.makeText(FriendHistoryActivity.this,
							R.string.last_page, Toast.LENGTH_LONG).show();
				}

			}
			pageText.setText(pageIndex + 1 + "/" + pageCount);
			executor.execute(new PageNumberThread(this, pageIndex));
			break;
		}
	}

	private View historyLayout;
	Dialog cleanDialog;
	/** 第一页是否显示 */
	private boolean atFirstPage = false;
	/** 最后一页是否显示 */
	private boolean atLastPage = false;

	Bitmap screenBitmap = null;

	/**
	 * Both list handlers are field initializers, so they already exist when onCreate attaches them
	 * to the contact list.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ChatLongClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new FriendHistoryItemClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// shutdownNow discards queued draw tasks and interrupts the running one.
		if (executor instanceof ExecutorService) {
			((ExecutorService) executor).shutdownNow();
		}
		// Frees the preview bitmap decoded in showShareDialog.
		if (screenBitmap != null && !screenBitmap.isRecycled()) {
			Log.e("devuser", "cancel recycle bitmap");
			screenBitmap.recycle();
			screenBitmap = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A false flag picks the unread-message icon; opening the contact list sets it to true.
		if (!AppUtils.vibrateEnabled) {
			smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
		} else {
			smsButton.setBackgroundResource(R.drawable.icon_no_sms);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The popup is dismissed when the activity stops, so it does not stay open over a window
		// that is no longer visible.
		hideContactPopup();
	}
}
