/*
 * Exercises the stroke command text end to end. A PaintView turns touch events into pipe-separated
 * integers with encodeData, and AppUtils.parseIntArray turns that text back into the array that a
 * DrawView plays. setUp resets the shared BrushConfig singleton, because every recording reads the
 * brush from it. Replay is checked on bitmaps that the views and the test fetch by name from the
 * BitmapCache singleton: "backbm" for the friend's layer and "frontkbm" for the local one. Native
 * graphics mode makes Robolectric draw real pixels, so getPixel can be asserted.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** The stroke commands: recorded by the local layer, replayed by the friend's and by itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeCodeTest {
	private Context context;

	/**
	 * Sets the brush to red, size 6 and opaque; the expected texts below carry these as -65536 and
	 * 6. Clearing the strokes lets the first test count exactly one.
	 */
	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		BrushConfig brush = BrushConfig.getInstance();
		brush.paintColor = Color.RED;
		brush.brushSize = 6;
		brush.alpha = 255;
		brush.clearStrokes();
		PaintView.needSync = true;
	}

	/**
	 * Gives the event the same down and event time and hands it straight to onTouchEvent. The
	 * event is recycled afterwards, so the view must not keep it.
	 */
	static void touch(PaintView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	/**
	 * The width of 4 only affects local drawing; the encoded size comes from the brush, 6, as the
	 * expected texts show.
	 */
	static Paint paint() {
		Paint paint = DrawPad.createPaint();
		paint.setStrokeWidth(4);
		return paint;
	}

	@Test
	public void aStrokeIsRecordedAndTheFriendsLayerDrawsItAtItsScale() {
		PaintView mine = new PaintView(context, 100, 100, paint(), null);
		mine.recordColor(Color.BLACK);
		mine.recordScale(100, 100);
		touch(mine, MotionEvent.ACTION_DOWN, 10, 10);
		touch(mine, MotionEvent.ACTION_MOVE, 30, 10);
		// From 30,10 to 32,12 is 2 on each axis.
		touch(mine, MotionEvent.ACTION_MOVE, 32, 12); // under 4 on both axes: dropped
		touch(mine, MotionEvent.ACTION_MOVE, 50, 10);
		touch(mine, MotionEvent.ACTION_UP, 50, 10);
		// The recorded black and the 100x100 scale appear first, then the red brush, then the
		// points: 10,10 twice, 30,10 twice and 50,10 once, then the up point 50,10.
		String sent = mine.encodeData();
		assertEquals("300000|-16777216|600000|100|100|300000|-65536|400000|6|900000|1|255|600000|100|100"
				+ "|100000|10|10|10|10|30|10|30|10|50|10|200000|50|10", sent);
		// the undo list of the note screens got the stroke and its points
		assertEquals(1, BrushConfig.getInstance().getStrokes().size());

		// The friend's layer is 200x200 against the recorded 100x100, so coordinates double: the
		// line at y=10 from x=10 to 50 lands at y=20 from x=20 to 100. That puts (60,20) on the
		// line and leaves (60,60) untouched at 0.
		DrawView friend = new DrawView(context, 200, 200, paint(), null, true);
		friend.commands = AppUtils.parseIntArray(sent);
		friend.playPosition = 0;
		// playCommands advances playPosition itself, so this loop runs until the whole array is
		// consumed.
		while (friend.playPosition < friend.commands.length)
			friend.playCommands();
		Bitmap back = BitmapCache.getInstance().getBitmap("backbm", 200, 200);
		assertEquals(Color.RED, back.getPixel(60, 20));
		assertEquals(0, back.getPixel(60, 60));
	}

	@Test
	public void theEraserIsRecordedAsGreyWithoutAlphaAndClearsOnReplay() {
		// Grey -7829368 is recorded with no 900000 entry between the size and the scale, unlike
		// the red stroke in the first test.
		BrushConfig.getInstance().paintColor = Color.GRAY;
		PaintView mine = new PaintView(context, 100, 100, paint(), null);
		touch(mine, MotionEvent.ACTION_DOWN, 10, 50);
		touch(mine, MotionEvent.ACTION_MOVE, 90, 50);
		touch(mine, MotionEvent.ACTION_UP, 90, 50);
		String sent = mine.encodeData();
		assertEquals("300000|-7829368|400000|6|600000|100|100|100000|10|50|10|50|90|50|200000|90|50", sent);

		DrawView friend = new DrawView(context, 100, 100, paint(), null, true);
		// Same size, so there is no scaling. The cached bitmap is filled blue after the view
		// exists, so replay must draw into this very bitmap. The line at y=50 clears (50,50) to 0
		// and leaves (50,10) blue.
		Bitmap back = BitmapCache.getInstance().getBitmap("backbm", 100, 100);
		back.eraseColor(Color.BLUE);
		friend.commands = AppUtils.parseIntArray(sent);
		friend.playPosition = 0;
		while (friend.playPosition < friend.commands.length)
			friend.playCommands();
		assertEquals(0, back.getPixel(50, 50));
		assertEquals(Color.BLUE, back.getPixel(50, 10));
	}

	@Test
	public void aStoredDrawingReplaysIntoTheLocalLayerAndItsRecorder() throws Exception {
		PaintView mine = new PaintView(context, 100, 100, paint(), null);
		int[] stored = AppUtils.parseIntArray("300000|-16776961|400000|8|100000|20|30|20|30|80|30|200000|80|30");
		BrushConfig.getInstance().alpha = 128;
		// The stored text is blue, size 8, one line at y=30. Alpha is set to 128 first to check
		// that playback restores it afterwards.
		mine.playPaintData(stored, null);
		Bitmap front = BitmapCache.getInstance().getBitmap("frontkbm", 100, 100);
		// played to the end and, without a callback, the recorder emptied: restored strokes are not resent
		for (int i = 0; i < 500 && (mine.draftData.length > 0 || mine.cursor != 0); i++) {
			// Playback finishes through posted work, so the main looper is idled each round. The
			// cap of 500 rounds of 5 ms lets a stalled playback fail the asserts instead of
			// hanging.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(0, mine.cursor);
		assertEquals(Color.BLUE, front.getPixel(50, 30));
		// once played, the layer takes the chosen brush again, its opacity included
		assertEquals(128, mine.paint.getAlpha());
		// The paint colour holds alpha 128 in its top byte, so that byte is set to full before
		// comparing with opaque red.
		assertEquals(Color.RED, mine.paint.getColor() | 0xff000000);
	}
}
