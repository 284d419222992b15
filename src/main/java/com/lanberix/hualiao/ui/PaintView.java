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
import android.view.MotionEvent;
import android.view.View;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.mode.BitmapCache;
import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.SharedBuffers;
import com.lanberix.hualiao.mode.Stroke;
import com.lanberix.hualiao.utils.AppUtils;
import com.lanberix.hualiao.utils.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The local drawing layer of the draw pad and of the note screens. Finger strokes are drawn with
 * the given paint onto the cached bitmap "frontkbm" and recorded as int commands in
 * SharedBuffers.pixelBuffer[0..cursor). On the pad each finished action is handed to the pad,
 * which sends it to the friend; on the note screens each stroke is kept in BrushConfig for undo.
 * A recorded drawing is replayed into the layer one command per DrawHandler message.
 */
public final class PaintView extends View {

	/** Set whenever the shared brush changes; the next stroke records the brush first. */
	public static boolean needSync = true;

	/** End of the recorded commands, and the replay position while a replay runs. */
	public int cursor = 0;

	/** Time the finger has spent drawing on this view. */
	public int elapsedMillis = 0;

	final String tag = "PaintView";

	final Paint paint;

	/** The drawing being replayed. */
	int[] draftData = new int[0];

	/** Told with message 4 when a replay ends. */
	Handler callback;

	final Handler playbackHandler = new DrawHandler(this);

	private final int width;
	private final int height;
	private final Bitmap bitmap;
	private final Canvas canvas = new Canvas();
	private final Path path = new Path();
	private final DrawPad sender;
	private final SoundPlayer soundPlayer;
	private final Handler uiHandler;

	private float lastX;
	private float lastY;
	private boolean isDot;
	private long lastEventTime;
	private Stroke stroke;
	private ArrayList points;
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	private boolean replayDot;

	public PaintView(Context context, int width, int height, Paint paint,
			SoundPlayer soundPlayer) {
		this(context, width, height, paint, null, soundPlayer, null);
	}

	public PaintView(Context context, int width, int height, Paint paint,
			DrawPad sender, SoundPlayer soundPlayer, Handler uiHandler) {
		super(context);
		this.width = width;
		this.height = height;
		this.paint = paint;
		this.sender = sender;
		this.soundPlayer = soundPlayer;
		this.uiHandler = uiHandler;
		bitmap = BitmapCache.getInstance().getBitmap("frontkbm", width, height);
		if (bitmap != null) {
			bitmap.eraseColor(0);
			canvas.setBitmap(bitmap);
		}
	}

	private void record(int value) {
		SharedBuffers.pixelBuffer[cursor++] = value;
	}

	public final void recordColor(int color) {
		record(300000);
		record(color);
	}

	public final void recordScale(int w, int h) {
		record(600000);
		record(w);
		record(h);
	}

	/** Records the shared brush: colour, width, alpha (not for the eraser) and canvas size. */
	private void recordBrush() {
		BrushConfig brush = BrushConfig.getInstance();
		recordColor(brush.paintColor);
		record(400000);
		record(brush.brushSize);
		if (Color.GRAY != brush.paintColor) {
			record(900000);
			record(1);
			record(brush.alpha);
		}
		recordScale(width, height);
		needSync = false;
	}

	/** The recorded commands joined with '|'. */
	public final String encodeData() {
		return AppUtils.joinInts(SharedBuffers.pixelBuffer, cursor);
	}

	/** Empties the recorder after its commands were sent. */
	public final void clearPoints() {
		cursor = 0;
	}

	/** Empties the layer without recording, before a redraw. */
	public final void clearBuffer() {
		fillBuffer(0);
	}

	/** Fills the layer with a colour without recording it. */
	public final void fillBuffer(int color) {
		if (bitmap != null)
			bitmap.eraseColor(color);
		invalidate();
	}

	/** Fills the layer with a colour and records it; 0 clears the page. */
	public final void clearAll(int color) {
		fillBuffer(color);
		record(700000);
		record(color);
		if (sender == null) {
			Stroke fill = new Stroke();
			fill.setShape(color);
			fill.setColor(-1);
			BrushConfig.getInstance().addStroke(fill);
		}
		actionDone();
	}

	/** Draws and records the 15 by 15 lines of a gobang board inside the given bounds. */
	public final void drawGrid(int left, int right, int top, int bottom) {
		if (cursor == 0 || needSync)
			recordBrush();
		for (int i = 0; i < 15; i++) {
			int x = left + (right - left) * i / 14;
			int y = top + (bottom - top) * i / 14;
			drawLine(x, top, x, bottom);
			drawLine(left, y, right, y);
		}
		invalidate();
		actionDone();
	}

	private void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
		record(100000);
		record(x1);
		record(y1);
		record(200000);
		record(x2);
		record(y2);
	}

	/** On the pad, sends what was recorded to the friend. */
	private void actionDone() {
		if (sender != null)
			sender.sendTextMessage(1, "");
	}

	final void startStroke(float x, float y) {
		isDot = true;
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	/** Moves under 4 on both axes are ignored; returns whether the stroke was extended. */
	final boolean extendStroke(float x, float y) {
		if (Math.abs(x - lastX) < 4 && Math.abs(y - lastY) < 4)
			return false;
		isDot = false;
		path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	final void finishStroke() {
		path.lineTo(lastX, lastY);
		canvas.drawPath(path, paint);
		if (isDot)
			canvas.drawPoint(lastX, lastY, paint);
		path.reset();
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas c) {
		if (bitmap != null)
			c.drawBitmap(bitmap, 0, 0, null);
		if (Color.GRAY != BrushConfig.getInstance().paintColor)
			c.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastEventTime = event.getEventTime();
			if (cursor == 0 || needSync)
				recordBrush();
			BrushConfig brush = BrushConfig.getInstance();
			stroke = new Stroke();
			points = new ArrayList();
			stroke.setPosX(x);
			stroke.setPosY(y);
			// The same field mapping as FigureView: shape is the colour, colour the size,
			// thickness the alpha.
			stroke.setShape(brush.paintColor);
			stroke.setColor(brush.brushSize);
			stroke.setThickness(brush.alpha);
			record(100000);
			record((int) x);
			record((int) y);
			startStroke(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			elapsedMillis += (int) (event.getEventTime() - lastEventTime);
			lastEventTime = event.getEventTime();
			HashMap point = new HashMap();
			point.put("x", x);
			point.put("y", y);
			points.add(point);
			float fromX = lastX;
			float fromY = lastY;
			if (extendStroke(x, y)) {
				record((int) fromX);
				record((int) fromY);
				record((int) x);
				record((int) y);
				// The eraser works on the bitmap at once, as its path is not shown.
				if (Color.GRAY == BrushConfig.getInstance().paintColor)
					canvas.drawPath(path, paint);
			}
			break;
		case MotionEvent.ACTION_UP:
			elapsedMillis += (int) (event.getEventTime() - lastEventTime);
			record(200000);
			record((int) lastX);
			record((int) lastY);
			finishStroke();
			if (sender == null) {
				stroke.setPoints(points);
				BrushConfig.getInstance().addStroke(stroke);
			}
			actionDone();
			// The pad collapses its panel and can clear again.
			if (uiHandler != null)
				uiHandler.sendEmptyMessage(4);
			break;
		default:
			break;
		}
		return true;
	}

	/** Replays a recorded drawing into this layer; callback gets message 4 at the end. */
	public final void playPaintData(int[] data, Handler callback) {
		this.callback = callback;
		draftData = data;
		cursor = 0;
		scaleX = 1.0F;
		scaleY = 1.0F;
		path.reset();
		new ProgressThread(this).start();
	}

	/** Plays the command at cursor and records it again at the same place. */
	final void replay() {
		int[] data = draftData;
		if (cursor >= data.length)
			return;
		int at = cursor;
		int op = data[at];
		int length;
		switch (op) {
		case 100000:
			path.reset();
			path.moveTo(data[at + 1] * scaleX, data[at + 2] * scaleY);
			replayDot = true;
			if (soundPlayer != null && AppUtils.getTimeoutSeconds() > 0)
				soundPlayer.play(R.raw.soundstart2);
			length = 3;
			break;
		case 200000:
			float endX = data[at + 1] * scaleX;
			float endY = data[at + 2] * scaleY;
			path.lineTo(endX, endY);
			canvas.drawPath(path, paint);
			if (replayDot)
				canvas.drawPoint(endX, endY, paint);
			path.reset();
			length = 3;
			break;
		case 300000:
			if (Color.GRAY == data[at + 1]) {
				paint.setAlpha(0);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			} else {
				paint.setXfermode(null);
				paint.setColor(data[at + 1]);
			}
			length = 2;
			break;
		case 400000:
			paint.setStrokeWidth(data[at + 1] * scaleX);
			length = 2;
			break;
		case 500000:
		case 700000:
			if (bitmap != null)
				bitmap.eraseColor(data[at + 1]);
			length = 2;
			break;
		case 600000:
			scaleX = (float) width / data[at + 1];
			scaleY = (float) height / data[at + 2];
			length = 3;
			break;
		case 900000:
			paint.setAlpha(data[at + 2]);
			length = 3;
			break;
		default:
			if (op > 100000) {
				length = 2 + data[at + 1];
			} else {
				replayDot = false;
				path.quadTo(op * scaleX, data[at + 1] * scaleY,
						(op + data[at + 2]) / 2 * scaleX,
						(data[at + 1] + data[at + 3]) / 2 * scaleY);
				length = 4;
			}
			break;
		}
		length = Math.min(length, data.length - at);
		System.arraycopy(data, at, SharedBuffers.pixelBuffer, at, length);
		cursor = at + length;
		// Leftover step messages after the end find nothing to play.
		if (cursor >= data.length)
			draftData = new int[0];
		invalidate();
	}
}
