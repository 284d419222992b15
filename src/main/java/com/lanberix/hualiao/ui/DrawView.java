/*
 * Replays a recorded drawing from an int command array onto an offscreen bitmap taken from a
 * shared cache, one command per playCommands call. DrawViewHandler calls playCommands on message
 * 2. Each call reads the opcode at playPosition and updates the path, paint, scale or bitmap. It
 * then moves playPosition past the command's arguments and invalidates. onDraw paints a
 * background, then the bitmap, then the stroke still in progress. Playback does nothing while
 * playPosition is -1 or past the end of commands.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.DrawTools;
import com.lanberix.hualiao.utils.SoundPlayer;

public final class DrawView extends View {
	Bitmap bitmap;

	/**
	 * Flat stream of opcodes and their arguments; coordinates are in source units and are
	 * multiplied by scaleX and scaleY when played.
	 */
	public int[] commands;

	private DrawTools soundListener;

	private SoundPlayer soundPlayer;

	private Canvas canvas;

	private Context context;

	public Path path;

	private MaskFilter blurFilter;

	private Paint bitmapPaint;

	public Paint paint;

	private float strokeWidth;

	private int height;

	private int width;

	private int color;

	public int offset = 0;

	private boolean penDown;

	private boolean scaleEnabled = false;

	public float scaleX = 1.0F;

	public float scaleY = 1.0F;

	/**
	 * -1 means playback is off; otherwise this is the index of the next command to read.
	 */
	public int playPosition = -1;

	int counter = 0;

	public Handler handler = new DrawViewHandler(this);

	public DrawView(Context paramContext, int width, int height, Paint paint,
			SoundPlayer soundPlayer, boolean scaleEnabled) {
		super(paramContext);
		context = paramContext;
		this.soundPlayer = soundPlayer;
		this.height = height;
		this.width = width;
		this.scaleEnabled = scaleEnabled;

		strokeWidth = paint.getStrokeWidth();
		this.paint = paint;

		// The cache may return null, so each later use of bitmap is guarded and playback then only
		// shows the live path.
		bitmap = BitmapCache.getInstance().getBitmap("backbm", width, height);

		canvas = new Canvas();

		if (bitmap != null) {
			// Erased to transparent so playback starts from an empty surface.
			bitmap.eraseColor(0);
			canvas.setBitmap(bitmap);
		}
		path = new Path();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		blurFilter = new BlurMaskFilter(1.0F, BlurMaskFilter.Blur.NORMAL);
	}

	private int scaleCoord(int paramInt) {
		if (scaleEnabled) {
			int i = width;
		}
		return paramInt;
	}

	protected final void onDraw(Canvas canvas) {
		// The background is painted first so transparent areas of the bitmap show it.
		canvas.drawColor(11184810);
		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);

		paint.setStrokeWidth(strokeWidth);
		// -7829368 marks the eraser colour, whose path is not shown
		if (-7829368 != color)
			canvas.drawPath(path, paint);
	}

	public final void clear() {
		if (bitmap != null)
			bitmap.eraseColor(0);
		invalidate();
	}

	public final int getColor() {
		return paint.getColor();
	}

	public final float getStrokeWidth() {
		return strokeWidth;
	}

	protected final void onSizeChanged(int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	// Replays one recorded command: values of 100000 and above are opcodes
	// followed by their arguments, smaller values start a curve segment.
	public final void playCommands() {
		if ((playPosition != -1) && (playPosition < commands.length)) {
			switch (commands[playPosition]) {
			default:
				// Unknown opcodes above 100000 are skipped using the argument count in the next
				// slot; for example, [150000, 2, a, b] advances playPosition by 4.
				if (commands[playPosition] > 100000) {
					playPosition = (2 + commands[(1 + playPosition)] + playPosition);
					break;
				}
				// A segment is four ints x1 y1 x2 y2, curving through (x1,y1) to the midpoint of
				// the two points, with integer division before scaling. Example at scale 1: [10,
				// 20, 30, 40] gives quadTo(10, 20, 20, 30).
				int i = commands[(1 + playPosition)];
				int j = commands[(2 + playPosition)];
				int k = commands[(3 + playPosition)];
				int m = scaleCoord(commands[playPosition]);
				int n = scaleCoord(j);
				// Clearing penDown here means a later pen-up draws its end point only for a stroke
				// with no curve segments, such as a tap.
				penDown = false;
				path.quadTo(m * scaleX, i * scaleY, (m + n) / 2 * scaleX,
						(k + i) / 2 * scaleY);
				// In eraser mode the growing path is drawn into the bitmap at once, because onDraw
				// does not draw eraser paths.
				if (-7829368 == color) {
					paint.setAlpha(0);
					canvas.drawPath(path, paint);
				}
				playPosition = (4 + playPosition);
				break;
			// Pen down, [100000, x, y]: starts a new path at the scaled point and plays the start
			// sound when a player exists and the timeout is positive.
			case 100000:
				path.reset();
				penDown = true;
				int i4 = commands[(1 + playPosition)];
				int i5 = commands[(2 + playPosition)];
				path.moveTo(scaleCoord(i4) * scaleX, i5 * scaleY);
				playPosition = (3 + playPosition);
				if ((soundPlayer != null)
						&& (AppUtils.getTimeoutSeconds() > 0)) {
					soundPlayer.play(R.raw.soundstart2);
				}
				break;
			// Pen up, [200000, x, y]: draws the finished path into the bitmap and resets it, so
			// onDraw only shows the stroke in progress.
			case 200000:
				int i2 = commands[(1 + playPosition)];
				int i3 = commands[(2 + playPosition)];
				path.lineTo(scaleCoord(i2) * scaleX, i3 * scaleY);
				canvas.drawPath(path, paint);
				if (penDown) {

					canvas.drawPoint(scaleCoord(i2) * scaleX, i3 * scaleY,
							paint);
				}
				path.reset();
				playPosition = (3 + playPosition);
				break;
			// [300000, colour]: for the eraser colour, alpha 0 with DST_IN clears bitmap pixels
			// under the stroke; any other colour restores normal drawing.
			case 300000:
				int i1 = commands[(1 + playPosition)];
				this.color = i1;
				if (-7829368 == i1) {
					paint.setAlpha(0);
					paint.setXfermode(new PorterDuffXfermode(
							PorterDuff.Mode.DST_IN));
				} else {
					paint.setXfermode(null);
					paint.setColor(i1);
				}
				playPosition = (2 + playPosition);
				break;
			// [400000, width]: the width is scaled by scaleX only.
			case 400000:
				strokeWidth = (commands[(1 + playPosition)] * scaleX);
				paint.setStrokeWidth(strokeWidth);
				playPosition = (2 + playPosition);
				break;
			case 500000:
				int fillColor = commands[(1 + playPosition)];
				if (bitmap != null)
					bitmap.eraseColor(fillColor);
				playPosition = (2 + playPosition);
				break;
			// [600000, srcWidth, srcHeight] sets scale to view size over source size; for example,
			// a view width of 480 over a source of 320 gives scaleX 1.5. A source size of 0 gives
			// an infinite scale, not an exception.
			case 600000:
				scaleX = ((float) width / commands[(1 + playPosition)]);
				scaleY = (float) height / commands[(2 + playPosition)];
				playPosition = (3 + playPosition);
				break;
			case 700000:
				int i6 = commands[(1 + playPosition)];
				if (bitmap != null)
					bitmap.eraseColor(i6);
				playPosition = (2 + playPosition);
				break;
			case 800000:
				// [800000, a, n]: only n is read, picking one of 13 sounds through soundListener;
				// other values play nothing.
				int i7 = commands[(2 + playPosition)];
				if (soundListener != null)
					switch (i7) {
					case 1:
						soundListener.play(R.raw.white1);
						break;
					case 2:
						soundListener.play(R.raw.white2);
						break;
					case 3:
						soundListener.play(R.raw.white3);
						break;
					case 4:
						soundListener.play(R.raw.white4);
						break;
					case 5:
						soundListener.play(R.raw.white5);
						break;
					case 6:
						soundListener.play(R.raw.white6);
						break;
					case 7:
						soundListener.play(R.raw.white7);
						break;
					case 8:
						soundListener.play(R.raw.white8);
						break;
					case 9:
						soundListener.play(R.raw.black1);
						break;
					case 10:
						soundListener.play(R.raw.black2);
						break;
					case 11:
						soundListener.play(R.raw.black3);
						break;
					case 12:
						soundListener.play(R.raw.black4);
						break;
					case 13:
						soundListener.play(R.raw.black5);
						break;
					}
				playPosition = (3 + playPosition);
				break;
			case 900000:
				// [900000, a, alpha]: only the second argument is read and becomes the paint's
				// alpha.
				int i8 = commands[(2 + playPosition)];
				this.paint.setAlpha(i8);

				playPosition = (3 + playPosition);
				break;
			}
			// Runs after every handled command, including skipped ones, so each step is redrawn.
			invalidate();
		}
	}

	public final void setColor(int paramInt) {
		paint.setColor(paramInt);
	}

	public final void setSoundListener(DrawTools paramDrawTools) {
		soundListener = paramDrawTools;
	}

	public final void setStrokeWidth(float paramFloat) {
		paint.setStrokeWidth(paramFloat);
		strokeWidth = paramFloat;
	}
}
