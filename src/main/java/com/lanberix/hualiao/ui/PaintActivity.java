/*
 * Shows the brush settings screen: a fixed color grid, a row of recently used colors, a seek bar
 * for brush size, and buttons for the palette, the glue color and transparency. The palette and
 * transparency features are gated by privileges "2" and "5" in DBAdapter. When a privilege is not
 * yet opened, a dialog offers to buy it with points stored under "my_points". Purchase replies
 * arrive in onResult as code 1012, and their UI work is posted to handler. Picking a transparency
 * writes BrushConfig.alpha, returns a result intent aimed at DrawPad, sets PaintView.needSync and
 * finishes.
 */
package com.lanberix.hualiao.ui;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BaseActivity;
import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.ColorAdapter;
import com.lanberix.hualiao.mode.ExitApplication;
import com.lanberix.hualiao.mode.PaletteDialog;
import com.lanberix.hualiao.mode.SizeView;
import com.lanberix.hualiao.mode.UsedColorStore;
import com.lanberix.hualiao.service.aidl.ChatService;
import com.lanberix.hualiao.service.myservice.BusiFlowProvider;
import com.lanberix.hualiao.service.myservice.ResponseData;
import com.lanberix.hualiao.service.myservice.ResultCallback;
import com.lanberix.hualiao.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 画笔设置界面,包括画笔颜色、透明度、画板背景颜色、铅笔背景颜色、画笔大小
public class PaintActivity extends BaseActivity implements
		OnClickListener, ResultCallback {
	private TextView palletView;
	private TextView brushView;
	private TextView transpView;
	private LinearLayout usedColorLayout;
	private GridView usedColorGrid;
	
	/**
	 * Ten swatches handed to ColorAdapter in onStart. Color.GRAY is the value the code treats as
	 * the eraser: showTranspDialog refuses it, and onCreate shows a tiled drawable for it instead
	 * of a flat color.
	 */
	int colorPalette[] = { Color.BLACK, Color.WHITE, 0xffef7474, 0xffeadf1c,
			0xff8bbd5a, 0xff3e7cbf, 0xffd781f2, 0xfff7c09b, 0xfffedcba,
			Color.GRAY };
	int currentColor = colorPalette[0]; //当前笔迹颜色

	private GridView colorGrid = null;

	private SeekBar alphaSeek;
	TextView showColorText;
	private int itemSize;
	private float cellWidth;
	private int screenWidth = 0;
	/**
	 * True only after onStart has bound the service and added the BusiFlowProvider listener, so
	 * onStop undoes exactly that work; unbinding a connection that was never bound throws
	 * IllegalArgumentException.
	 */
	private boolean bound = false;

	/**
	 * An explicit component intent shared by every instance; it is built once in the static block
	 * below.
	 */
	private static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.lanberix.hualiao",
				"com.lanberix.hualiao.HuaLiaoService"));
	}
	ChatService serviceClient;
	private Dialog transpDialog;
	Dialog privilegeDialog;
	private SharedPreferences prefs;
	/**
	 * Selects which BrushConfig fields showColorPicker reads, and is passed to PaletteDialog as
	 * its mode.
	 */
	boolean palletMode = true; //true:颜料盘  false:胶水
	PaletteDialog colorPickerDialog;
	private DBAdapter privilegeManager;
	private LinearLayout colorLayout;
	private final ServiceConnection serviceConnection = new PaintServiceConnection(this);
											
	Handler handler = new PaintBackgroundHandler(this);

	//选择颜色的gridview的监听器
	private AdapterView.OnItemClickListener colorClickListener = new ColorGridClickListener(this);

	/**
	 * The preview bitmaps are fields rather than locals, so they stay reachable after
	 * showTranspDialog returns; the dismiss listener set there receives this activity.
	 */
	Bitmap transpBitmap25 = null;
	Bitmap transpBitmap50 = null;
	Bitmap transpBitmap75 = null;
	Bitmap transpBitmap100 = null;

	/**
	 * 展示透明度对话框 @return void
	 */
	final void showTranspDialog() {
		// The eraser color has no transparency option, so only a toast is shown and no dialog
		// opens.
		if (Color.GRAY == BrushConfig.getInstance().paintColor) {
			Toast.makeText(this, "橡皮插不可用透明设置", Toast.LENGTH_SHORT).show();
		} else {
			transpDialog = new Dialog(this, R.style.theme_dialog_alert);
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View mView = mLayoutInflater.inflate(R.layout.settransp, null);
			ImageView transp25 = (ImageView) mView.findViewById(R.id.img1);
			ImageView transp50 = (ImageView) mView.findViewById(R.id.img2);
			ImageView transp75 = (ImageView) mView.findViewById(R.id.img3);
			ImageView transp100 = (ImageView) mView.findViewById(R.id.img4);

			// Each of the four previews gets a larger third SizeView argument: 15*4+4 = 64, then
			// 128, then 192, then 255.
			SizeView view1 = new SizeView(this,
					BrushConfig.getInstance().paintColor, 15 * 4 + 4);
			view1.setBackgroundColor(Color.TRANSPARENT);
			try {
				// Each preview is drawn into a 75x75 ARGB_4444 bitmap. On OutOfMemoryError the
				// catch recycles whatever the field holds and clears it, so the dialog still opens
				// with that preview left blank.
				transpBitmap25 = Bitmap.createBitmap(75, 75, Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(transpBitmap25);
				view1.draw(canvas);

				transp25.setImageBitmap(transpBitmap25);
			} catch (OutOfMemoryError e) {   
				e.printStackTrace();
				System.gc();
				if (transpBitmap25 != null) {
					if (!transpBitmap25.isRecycled()) {
						transpBitmap25.recycle();
					}
					transpBitmap25 = null;
				}
			}
			
			SizeView view2 = new SizeView(this,
					BrushConfig.getInstance().paintColor, 15 * 8 + 8);
			view2.setBackgroundColor(Color.TRANSPARENT);
			try {
				transpBitmap50 = Bitmap.createBitmap(75, 75, Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(transpBitmap50);
				view2.draw(canvas);

				transp50.setImageBitmap(transpBitmap50);
			} catch (OutOfMemoryError e) {   
				e.printStackTrace();
				System.gc();
				if (transpBitmap50 != null) {
					if (!transpBitmap50.isRecycled()) {
						transpBitmap50.recycle();
					}
					transpBitmap50 = null;
				}
			}
			
			SizeView view3 = new SizeView(this,
					BrushConfig.getInstance().paintColor, 15 * 12 + 12);
			view3.setBackgroundColor(Color.TRANSPARENT);
			try {
				transpBitmap75 = Bitmap.createBitmap(75, 75, Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(transpBitmap75);
				view3.draw(canvas);

				transp75.setImageBitmap(transpBitmap75);
			} catch (OutOfMemoryError e) {   
				e.printStackTrace();
				System.gc();
				if (transpBitmap75 != null) {
					if (!transpBitmap75.isRecycled()) {
						transpBitmap75.recycle();
					}
					transpBitmap75 = null;
				}
			}
			
			SizeView view4 = new SizeView(this,
					BrushConfig.getInstance().paintColor, 255);
			view4.setBackgroundColor(Color.TRANSPARENT);
			try {
				transpBitmap100 = Bitmap.createBitmap(75, 75, Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(transpBitmap100);
				view4.draw(canvas);

				transp100.setImageBitmap(transpBitmap100);
			} catch (OutOfMemoryError e) {   
				e.printStackTrace();
				System.gc();
				if (transpBitmap100 != null) {
					if (!transpBitmap100.isRecycled()) {
						transpBitmap100.recycle();
					}
					transpBitmap100 = null;
				}
			}

			// All four previews route back to onClick, where img1 to img4 map to alpha values.
			transp25.setOnClickListener(this);
			transp50.setOnClickListener(this);
			transp75.setOnClickListener(this);
			transp100.setOnClickListener(this);

			transpDialog.setContentView(mView);
			transpDialog.setCancelable(true);
			transpDialog.show();
			transpDialog.setOnDismissListener(new BitmapReleaseOnDismissListener(this));
		}
	}

	private void finishWithAlpha(int alpha) {
		// The dialog is dismissed before finish so its window is not left attached to a finishing
		// activity.
		if (transpDialog != null && transpDialog.isShowing()) {
			transpDialog.dismiss();
		}
		BrushConfig.getInstance().alpha = alpha;
		Intent resultIntent = new Intent(PaintActivity.this, DrawPad.class);
		Bundle bundle = new Bundle();
		// The "paint" extra is a "color,size" string; for example, black with size 20 gives
		// "-16777216,20". The alpha is also sent separately under "alpha" with result code 0.
		bundle.putString("paint", BrushConfig.getInstance().paintColor + ","
				+ BrushConfig.getInstance().brushSize);
		bundle.putInt("alpha", alpha);
		resultIntent.putExtras(bundle);
		setResult(0, resultIntent);
		PaintView.needSync = true;
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showcolorlay: // 画笔框内可以看出画笔颜色和笔头大小立即退出界面返回绘画板
			PaintView.needSync = true;
			finish();
			break;
		case R.id.pallet: // 颜色盘显示
			palletMode = true;
			showColorPicker();
			break;
		case R.id.brush: // 胶水颜色显示
			palletMode = false;
			showColorPicker();
			break;
		case R.id.transprant:
			// The DBAdapter instance is fetched lazily; the same null check appears in onStart,
			// showColorPicker and onResult.
			if (privilegeManager == null)
				privilegeManager = DBAdapter.getInstance(this);
			if (privilegeManager.isPrivilegeOpened("5")) {
				Log.d("lmarsh", "showTranspDialog1111111111111");
				showTranspDialog();
			} else {
				Log.d("lmarsh", "showTranspDialog33333333333333333");
				// Returning here keeps a second purchase dialog from stacking on one that is
				// already visible.
				if (privilegeDialog != null && privilegeDialog.isShowing()) {
					return;
				}
				// Privilege "5" (transparency) costs 100 points.
				showPrivilegeDialog(R.string.privilege_alpha, "5", 100);
			}
			break;
		case R.id.img1:
			// Integer math gives 255*4/15 = 1020/15 = 68. The four choices are therefore 68, 128,
			// 192 and 255, roughly 27%, 50%, 75% and full opacity.
			finishWithAlpha( 255 * 4 / 15);
			break;
		case R.id.img2:
			finishWithAlpha(128);
			break;
		case R.id.img3:
			finishWithAlpha(192);
			break;
		case R.id.img4:
			finishWithAlpha(255);
			break;
		}
	}

	// 定义按钮进行跳转 返回选中的颜色值
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpaint);
		// A sixth of the screen width is the cell size given to ColorAdapter; for example, 720 px
		// gives 120.
		itemSize = getWindowManager().getDefaultDisplay().getWidth() / 6;
		ExitApplication.getInstance().addActivity(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// This uses integer arithmetic before the float store: (720 - 180) / 5 = 108 for a 720 px
		// screen.
		cellWidth = (screenWidth - screenWidth / 4) / 5;

		colorGrid = (GridView) findViewById(R.id.gridcolor);
		colorGrid.setOnItemClickListener(colorClickListener);

		palletView = (TextView) findViewById(R.id.pallet);
		palletView.setOnClickListener(this);
		brushView = (TextView) findViewById(R.id.brush); // 初始化胶水颜色选择
		brushView.setOnClickListener(this);

		transpView = (TextView) findViewById(R.id.transprant);
		transpView.setOnClickListener(this);

		// 初始化画笔大小进度条
		alphaSeek = (SeekBar) findViewById(R.id.colorseek);
		showColorText = (TextView) findViewById(R.id.showcolorText);
		// The preview bar's height equals the brush size, so it shows the stroke thickness.
		showColorText.setHeight(BrushConfig.getInstance().brushSize);

		colorLayout = (LinearLayout) findViewById(R.id.showcolorlay);

		if (Color.GRAY == BrushConfig.getInstance().paintColor) {
			showColorText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.textcolorbg)); // 平铺
		} else {
			showColorText.setBackgroundColor(BrushConfig.getInstance().paintColor);
			// The stored alpha is applied to the preview's background drawable, so the swatch
			// shows the current transparency.
			showColorText.getBackground().setAlpha(
					BrushConfig.getInstance().alpha);
		}
		colorLayout.setOnClickListener(this);

		// The seek bar holds half the brush size, and only for sizes 1 to 99; for example, 30 sets
		// progress 15. Other sizes leave the layout's default progress.
		if (BrushConfig.getInstance().brushSize > 0
				&& BrushConfig.getInstance().brushSize < 100) {
			alphaSeek.setProgress(BrushConfig.getInstance().brushSize / 2);
		}
		// 初始化进度条
		alphaSeek.setOnSeekBarChangeListener(new BrushSizeListener(this));
		
		usedColorLayout = (LinearLayout) findViewById(R.id.usedcolorlay);
		usedColorGrid = (GridView) findViewById(R.id.usedGrid);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		try {
			// A null string means no colors have been used yet, so the row is hidden. Any
			// exception while parsing is swallowed, and the row keeps its previous visibility.
			String colorStrs = UsedColorStore.getUsedColors(this);
			if (colorStrs == null) {
				usedColorLayout.setVisibility(View.GONE);
			}
			else {
				usedColorLayout.setVisibility(View.VISIBLE);
				int[] colors = AppUtils.parseIntArray(colorStrs);
				UsedColorAdapter usedAdapter = new UsedColorAdapter(this, colors);
				usedColorGrid.setAdapter(usedAdapter);
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 绑定话聊服务
		if (privilegeManager == null)
			privilegeManager = DBAdapter.getInstance(this);
		// The service is bound and the purchase listener added only while at least one of
		// privileges "2" or "5" is still closed. Once both are open, no purchase reply is listened
		// for.
		if (!privilegeManager.isPrivilegeOpened("2") || !privilegeManager.isPrivilegeOpened("5")) {
			bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);
			BusiFlowProvider.getInstance().addListener(this);
			bound = true;
		}
		if (privilegeManager == null)
			privilegeManager = DBAdapter.getInstance(this);

		// The color grid adapter is rebuilt on every start, using the itemSize computed in
		// onCreate.
		ColorAdapter colorAdapter = new ColorAdapter(this, colorPalette, itemSize);
		colorGrid.setAdapter(colorAdapter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (bound) {
			unbindService(serviceConnection);
			BusiFlowProvider.getInstance().removeListener(this);
			bound = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The layout's height is the bound. A touch the views did not consume whose y falls above
		// 0 or below that height counts as outside, and closes the screen.
		float y = event.getY();
		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.allsetpaint);
		int allHeight = layout.getHeight();
		if (y >= 0 && y <= allHeight) {

		} else {
			// 点击外部退出activity
			PaintView.needSync = true;
			finish();
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 详解：显示颜色选择器
	 */
	private void showColorPicker() {
		if (privilegeManager == null)
			privilegeManager = DBAdapter.getInstance(this);
		// Privilege "2" gates the color picker, and buying it costs 30 points.
		if (privilegeManager.isPrivilegeOpened("2")) {
			int bgColor, proSize;
			// Palette mode starts from the board background color; glue mode starts from
			// shadowColor.
			if (palletMode) {
				bgColor = BrushConfig.getInstance().backgroundColor;
				proSize = BrushConfig.getInstance().lineStyle;
			} else {
				bgColor = BrushConfig.getInstance().shadowColor;
				proSize = BrushConfig.getInstance().eraserSize;
			}
			// A new PaletteDialog is created only when none is showing, so repeated taps do not
			// open duplicates.
			if (colorPickerDialog == null || !colorPickerDialog.isShowing()) {
				colorPickerDialog = new PaletteDialog(this, bgColor,
						new PaintColorCallback(this), palletMode);
				colorPickerDialog.show();
			}
		} else {
			if (privilegeDialog != null && privilegeDialog.isShowing()) {
				return;
			}
			showPrivilegeDialog(R.string.privilege_pallet, "2", 30);
		}
	}

	private void showPrivilegeDialog(int textId, String privilegeid, int vpaissdue//开通相应功能所需要的积分数量
	) {
		// The balance defaults to 0 when never stored. The balance, the cost and the privilege id
		// are all passed to PurchaseConfirmListener, which handles the confirm tap.
		int vipaTotal = prefs.getInt("my_points", 0);
		String privilegeText = getString(textId) + "您现在有"
				+ vipaTotal + "积分,确定开通吗?";
		privilegeDialog = new Dialog(this, R.style.theme_dialog_alert);
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View mView = mLayoutInflater.inflate(R.layout.privilege_dialog, null);
		View confimText = mView.findViewById(R.id.confirm_button);
		View cancelText = mView.findViewById(R.id.cancel_button);
		TextView privilege = (TextView) mView.findViewById(R.id.privilege);
		privilege.setGravity(Gravity.CENTER);
		privilege.setText(privilegeText);

		confimText.setOnClickListener(new PurchaseConfirmListener(this, vipaTotal, vpaissdue, privilegeid));
		cancelText.setOnClickListener(new DismissDialogListener2(this));
		privilegeDialog.setContentView(mView);
		privilegeDialog.setCancelable(true);
		privilegeDialog.show();
	}

	@Override
	public final void onResult(ResponseData res) {
		int callFunctionID = res.code;
		// Code 1012 is a purchase reply: "spcode" names the privilege and "resultcode" gives the
		// outcome. Replies for privileges other than "2" and "5" are ignored.
		if (1012 == callFunctionID) {
			try {
				JSONObject msg = res.body;
				String spCode = msg.getString("spcode");
				int privilegeId = msg.getInt("resultcode");
				Log.d("lmarsh", "handleEvent-spcode-" + spCode);
				Log.d("lmarsh", "handleEvent-privilegeCode-" + privilegeId);
				if (spCode.equals("2")
						|| spCode.equals("5")) {
					Log.d("lmarsh", "enter privilegeText code==" + privilegeId);
					switch (privilegeId) {
					case 1:// 购买成功
						if (privilegeManager == null)
							privilegeManager = DBAdapter.getInstance(this);
						// The order is saved first and the privilege re-checked, so the success
						// runnable is posted only if DBAdapter now reports the privilege as open.
						privilegeManager.saveOrderStatus(spCode, 1);
						if (privilegeManager.isPrivilegeOpened(spCode)) {
							handler.post(new PrivilegeTextRunnable(this, spCode));
						}
						break;
					case 2:// 积分不足
						handler.post(new NoTotalToastRunnable(this));
						break;
					case 3:// 订购失败
						handler.post(new OrderFailedRunnable(this));
						break;
					}
				}
			} catch (JSONException e) {
				// A missing "spcode" or "resultcode" key lands here; nothing is posted, and the
				// dialog state is left unchanged.
				Log.e("PaintActivity", "Exception", e);
			}
		}
	}
}
