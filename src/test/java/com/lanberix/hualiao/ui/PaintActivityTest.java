/*
 * Exercises the brush settings screen against BrushConfig, a singleton the screen writes and setUp
 * puts back to black, size 4 and opaque before each test. setUp also runs DrawPadTest's friends
 * setup, and each test opens a fresh PaintActivity through open. tearDown destroys the screen
 * unless it has already finished with a result. The tests cover picking a colour from the fixed
 * grid or the recent list, the size seek bar, the colour wheel held back until an order status
 * grants it, and transparency bought with points, which the eraser colour refuses.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.UsedColorStore;

import imserver.ImServer;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The brush screen: fixed and recent colours, size, and the wheel, kettle and transparency privileges. */
@RunWith(RobolectricTestRunner.class)
public class PaintActivityTest {
	private ActivityController<PaintActivity> controller;
	private PaintActivity paint;

	@Before
	public void setUp() throws Exception {
		DrawPadTest.friends(new LinkedBlockingQueue<String>());
		BrushConfig brush = BrushConfig.getInstance();
		brush.paintColor = Color.BLACK;
		brush.brushSize = 4;
		brush.alpha = 255;
		// Starting false lets the first test see that a colour pick turns it on.
		PaintView.needSync = false;
	}

	/**
	 * The controller is kept so tearDown can close whatever screen a test leaves open.
	 */
	private PaintActivity open() {
		controller = Robolectric.buildActivity(PaintActivity.class).setup();
		paint = controller.get();
		return paint;
	}

	@After
	public void tearDown() {
		// Screens that finished themselves after setting a result are not driven through pause,
		// stop and destroy.
		if (!paint.isFinishing())
			controller.pause().stop().destroy();
	}

	@Test
	public void colourFromTheGridOrTheRecentOnesAndTheSize() {
		// Red is saved last, and the recent grid's first item gives red, so the newest colour is
		// listed first.
		UsedColorStore.saveColor(RuntimeEnvironment.getApplication(), "" + Color.GREEN);
		UsedColorStore.saveColor(RuntimeEnvironment.getApplication(), "" + Color.RED);
		open();
		GridView grid = (GridView) paint.findViewById(R.id.gridcolor);
		// Position 2 of the fixed grid gives 0xffef7474, and the pick marks the paint view for
		// sync.
		grid.performItemClick(null, 2, 2);
		assertEquals(0xffef7474, BrushConfig.getInstance().paintColor);
		assertTrue(PaintView.needSync);

		((SeekBar) paint.findViewById(R.id.colorseek)).setProgress(10);
		// Progress 10 yields brush size 20.
		assertEquals(20, BrushConfig.getInstance().brushSize);

		GridView used = (GridView) paint.findViewById(R.id.usedGrid);
		assertEquals(View.VISIBLE, paint.findViewById(R.id.usedcolorlay).getVisibility());
		used.getAdapter().getView(0, null, used).findViewById(R.id.usedImg).performClick();
		assertEquals(Color.RED, BrushConfig.getInstance().paintColor);
	}

	@Test
	public void theWheelAndTheKettleWaitForTheirPrivilege() {
		open();
		paint.findViewById(R.id.pallet).performClick();
		// Without the privilege, the palette button shows the privilege dialog and creates no
		// colour picker.
		assertTrue(paint.privilegeDialog.isShowing());
		assertNull(paint.colorPickerDialog);
		paint.privilegeDialog.findViewById(R.id.cancel_button).performClick();

		// Order status 1 under id "2" unlocks the wheel; shadowColor is set to blue so the colour
		// taken from the wheel's centre can be recognised in the result.
		DBAdapter.getInstance(paint).saveOrderStatus("2", 1);
		BrushConfig.getInstance().shadowColor = Color.BLUE;
		paint.findViewById(R.id.brush).performClick();
		assertTrue(paint.colorPickerDialog.isShowing());
		// a tap in the wheel's centre takes its colour
		View wheel = ((LinearLayout) paint.colorPickerDialog.findViewById(R.id.dialog)).getChildAt(0);
		android.view.Display display = paint.getWindowManager().getDefaultDisplay();
		// The casts truncate before halving: on a 320 by 470 display, (int)(224.0)/2 gives x 112,
		// and (int)(235.0)/2 − 30 gives y 87.
		float x = (int) (display.getWidth() * 0.7f) / 2;
		float y = (int) (display.getHeight() * 0.5f) / 2 - 30;
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Taking a colour finishes the screen, whose result string is the colour's int, a comma
		// and -1.
		assertTrue(paint.isFinishing());
		assertEquals(Color.BLUE + ",-1", shadowOf(paint).getResultIntent().getStringExtra("paint"));
	}

	@Test
	public void transparencyIsBoughtWithPointsAndRefusedForTheEraser() throws Exception {
		// The server account and the local preference both start at 100 points, which the purchase
		// uses up completely, as the later check for 0 shows.
		ImServer.get().grantPoints(DrawPadTest.ALICE, 100);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("my_points", 100)
				.commit();
		open();
		// Buying needs the bound service client, so clicks wait until it exists.
		FriendPhone.await("service bound", () -> paint.serviceClient != null);
		paint.findViewById(R.id.transprant).performClick();
		paint.privilegeDialog.findViewById(R.id.confirm_button).performClick();
		// Confirming buys transparency; once the server answers, a dialog offering alpha choices
		// appears with img2 among them.
		FriendPhone.await("transparency offered", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.img2) != null);
		assertEquals(0, ImServer.get().account(DrawPadTest.ALICE).points);
		ShadowDialog.getLatestDialog().findViewById(R.id.img2).performClick();
		// img2 sets alpha 128 both in the result intent and in BrushConfig.
		assertEquals(128, shadowOf(paint).getResultIntent().getIntExtra("alpha", 0));
		assertEquals(128, BrushConfig.getInstance().alpha);

		// With grey as the paint colour, a fresh screen treats the brush as the eraser and refuses
		// transparency with a toast instead of finishing.
		BrushConfig.getInstance().paintColor = Color.GRAY;
		open();
		paint.findViewById(R.id.transprant).performClick();
		assertEquals("橡皮插不可用透明设置", ShadowToast.getTextOfLatestToast());
		assertFalse(paint.isFinishing());
	}
}
