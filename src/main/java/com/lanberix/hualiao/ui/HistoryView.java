/*
 * Replays an int command stream onto the bitmap cached as "backbm" and shows that bitmap in
 * onDraw. ops and cursor are public and are set from outside; each what=0 message runs one command
 * and moves cursor past it. A 600000 command sets the scale from the recorded canvas size, and all
 * later coordinates and stroke widths are multiplied by it.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanberix.hualiao.mode.BitmapCache;

/**
 * Shows the friend's side of a drawing history: replays the recorded ops onto the shared "backbm"
 * bitmap, one command for each what=0 message that handler receives.
 */
public final class HistoryView extends View {
	public int[] ops;
	/**
	 * -1, or any index outside ops, makes step return at once without drawing.
	 */
	public volatile int cursor = -1;
	public Path currentPath = new Path();
	/**
	 * A Handler built without a Looper uses the constructing thread's looper, so step runs on that
	 * thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				step();
			}
		}
	};
	private final Paint paint;
	private final int width;
	private final int height;
	private final Bitmap bitmap;
	private final Canvas canvas = new Canvas();
	private float scaleX = 1;
	private float scaleY = 1;

	public HistoryView(Context context, int width, int height, Paint paint) {
		super(context);
		this.width = width;
		this.height = height;
		this.paint = paint;
		bitmap = BitmapCache.getInstance().getBitmap("backbm", width, height);
		// Without a cached bitmap the canvas stays unbound; erase commands and onDraw then skip
		// the bitmap.
		if (bitmap != null) {
			canvas.setBitmap(bitmap);
		}
	}

	/** Runs the command at cursor with the same codes as DrawPlaybackView and moves past it. */
	final void step() {
		if (ops == null || cursor < 0 || cursor >= ops.length) {
			return;
		}
		int cmd = ops[cursor];
		switch (cmd) {
		// Starts a stroke: clears the path, plots a dot at the scaled point and moves the path
		// there; it takes three ints.
		case 100000:
			currentPath.reset();
			float x = ops[cursor + 1] * scaleX;
			float y = ops[cursor + 2] * scaleY;
			canvas.drawPoint(x, y, paint);
			currentPath.moveTo(x, y);
			cursor += 3;
			break;
		case 200000:
			currentPath.lineTo(ops[cursor + 1] * scaleX, ops[cursor + 2] * scaleY);
			canvas.drawPath(currentPath, paint);
			currentPath.reset();
			cursor += 3;
			break;
		case 300000:
			// Color.GRAY marks the eraser: alpha 0 with DST_IN clears the destination pixels that
			// the stroke covers.
			if (Color.GRAY == ops[cursor + 1]) {
				paint.setAlpha(0);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			} else {
				paint.setXfermode(null);
				paint.setColor(ops[cursor + 1]);
			}
			cursor += 2;
			break;
		case 400000:
			paint.setStrokeWidth(ops[cursor + 1] * scaleX);
			cursor += 2;
			break;
		case 500000:
		case 700000:
			if (bitmap != null) {
				bitmap.eraseColor(ops[cursor + 1]);
			}
			cursor += 2;
			break;
		case 600000:
			// Example: a drawing recorded at 320 by 480, shown on a 640 by 960 view, gives scaleX
			// and scaleY of 2.
			scaleX = (float) width / ops[cursor + 1];
			scaleY = (float) height / ops[cursor + 2];
			cursor += 3;
			break;
		default:
			// Other codes above 100000 carry a length after the code and are skipped whole;
			// 900000,1,a moves cursor by 1+2 = 3.
			if (cmd > 100000) {
				cursor += ops[cursor + 1] + 2;
				break;
			}
			// A value below 100000 is itself an x, in the group x1,y1,x2,y2. The curve ends at the
			// integer midpoint, so x values 10 and 13 give (10+13)/2 = 11 before scaling. The path
			// is not reset here, so each draw repaints the whole stroke so far.
			int y1 = ops[cursor + 1];
			currentPath.quadTo(cmd * scaleX, y1 * scaleY, (cmd + ops[cursor + 2]) / 2 * scaleX,
					(y1 + ops[cursor + 3]) / 2 * scaleY);
			canvas.drawPath(currentPath, paint);
			cursor += 4;
			break;
		}
		// Asks for onDraw, which copies the updated bitmap to the screen.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas c) {
		if (bitmap != null) {
			c.drawBitmap(bitmap, 0, 0, null);
		}
	}
}
