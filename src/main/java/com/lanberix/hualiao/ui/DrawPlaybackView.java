/*
 * Replays a recorded drawing from a flat int array, one command per call to playNextCommand, onto
 * an off-screen bitmap that onDraw copies to the view. Each command is a code followed by its
 * arguments. Marker codes start or end a stroke, set width, colour or eraser, fill the bitmap, or
 * give the recording's size; smaller values are coordinate pairs drawn as quadratic curves. Each
 * message 0 handled by playbackHandler plays one command, so whoever sends the messages sets the
 * pace.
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
import android.util.Log;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.utils.SoundPlayer;

public final class DrawPlaybackView extends View {

	/**
	 * This must be set before playback, and every command needs all of its argument values present
	 * in the array.
	 */
	public int[] commands;
	private Paint paint;
	private float strokeWidth;
	Bitmap bitmap;
	private Canvas canvas;
	public Path path;
	protected Path tempPath;
	/**
	 * These scale recorded coordinates to view coordinates and stay 1 until a size command
	 * arrives. For example, a view width of 480 and a recorded width of 320 give 1.5, so x 100 is
	 * drawn at 150.
	 */
	public float scaleX = 1;
	public float scaleY = 1;
	public int lineCount = 0;
	int offset = 0;
	/**
	 * The value -1 means playback has not started; playNextCommand does nothing until this points
	 * at a command start.
	 */
	public int commandIndex = -1;
	private boolean erasing = false;
	private SoundPlayer soundPlayer;
	private int sourceWidth;
	private int sourceHeight;

	public Handler playbackHandler = new PlaybackHandler(this);

	public DrawPlaybackView(Context context, int width, int height,
			Paint paint) {
		super(context);
		this.sourceWidth = width;
		this.sourceHeight = height;
		this.strokeWidth = paint.getStrokeWidth();
		this.paint = paint;
		// The cached bitmap may be null, and every use of it below is guarded; a bitmap that
		// exists is first cleared to fully transparent.
		bitmap = BitmapCache.getInstance().getBitmap(
				"frontkbm", width, height);
		canvas = new Canvas();
		if (bitmap != null) {
			bitmap.eraseColor(0x00000000);
			canvas.setBitmap(bitmap);
		}
		path = new Path();
		tempPath = new Path();
	}

	public final void playNextCommand() {
		if (commandIndex == -1 || commandIndex >= commands.length) {
			return;
		}
		int cmd = commands[commandIndex];
		switch (cmd) {
		case 200000: // end of a stroke
			float endX = commands[commandIndex + 1] * scaleX;
			float endY = commands[commandIndex + 2] * scaleY;
			path.lineTo(endX, endY);
			canvas.drawPath(path, paint);
			path.reset();
			commandIndex += 3;
			break;
		case 400000: // 加上调整笔的大小
			int newsize = commands[commandIndex + 1];
			Log.i("MyView", "newsize=" + newsize);
			// Width is scaled by scaleX only, so size 4 with scaleX 1.5 gives 6.
			strokeWidth = newsize * scaleX;
			paint.setStrokeWidth(strokeWidth);
			commandIndex += 2;
			break;
		case 600000: // size of the recorded canvas, sets the scale
			scaleX = (float) sourceWidth / commands[commandIndex + 1];
			scaleY = (float) sourceHeight / commands[commandIndex + 2];
			commandIndex += 3;
			break;
		case 100000: // start of a stroke
			path.reset();
			float x = commands[commandIndex + 1] * scaleX;
			float y = commands[commandIndex + 2] * scaleY;
			canvas.drawPoint(x, y, paint);
			path.moveTo(x, y);
			commandIndex += 3;
			if (soundPlayer != null) {
				soundPlayer.play(R.raw.soundstart2);
			}
			break;
		case 500000:
			int newBackground = commands[commandIndex + 1];
			if (bitmap != null) {
				bitmap.eraseColor(newBackground);
			}
			commandIndex += 2;
			break;
		case 300000: // new color, gray switches to the eraser
			int newColor = commands[commandIndex + 1];
			Log.i("MyView", "newcolor=" + newColor);
			Log.i("MyView", "BLACK=" + Color.BLACK);
			Log.i("MyView", "transparent=" + Color.GRAY);
			Log.i("MyView", "flag=" + erasing);
			if (Color.GRAY == newColor) {
				// With alpha 0 and DST_IN, the destination is kept only in proportion to the
				// paint's alpha, so each stroke clears pixels to transparent.
				paint.setAlpha(0);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			} else {
				paint.setXfermode(null);
				paint.setColor(newColor);
			}
			commandIndex += 2;
			break;
		case 700000:
			int newBackground2 = commands[commandIndex + 1];
			if (bitmap != null) {
				bitmap.eraseColor(newBackground2);
			}
			commandIndex += 2;
			break;
		default:
			// unknown command: the next value is the length of its data
			if (cmd > 100000) {
				// This skips the code, its length value and that many data values, so a length of
				// 3 advances the index by 5.
				commandIndex = commandIndex + commands[commandIndex + 1] + 2;
				break;
			}
			float currentTargetX = cmd * scaleX;
			float currentTargetY = commands[commandIndex + 1] * scaleY;
			int nextX = commands[commandIndex + 2];
			int nextY = commands[commandIndex + 3];
			// The control point is this pair; the end point is the integer midpoint with the next
			// pair, halved before scaling. For example, (10,20) followed by (31,40) at scale 1
			// gives control (10,20) and end (20,30).
			path.quadTo(currentTargetX, currentTargetY, (cmd + nextX) / 2 * scaleX,
					(nextY + commands[commandIndex + 1]) / 2 * scaleY);
			canvas.drawPath(path, paint);
			this.invalidate();
			// The index moves past both pairs, so the second pair serves only as this curve's end.
			commandIndex = commandIndex + 4;
			break;
		}
		this.invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawColor(0x00aaaaaa);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		paint.setStrokeWidth(strokeWidth);
	}
}
