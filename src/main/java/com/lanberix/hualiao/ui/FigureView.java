/*
 * Touch drawing view that keeps an off-screen bitmap and shows it scaled into a size-by-size
 * square. Touches are mapped from view pixels to bitmap pixels, smoothed into a Path and drawn
 * into the bitmap on release. Meanwhile rawPath follows the same stroke in view pixels, so onDraw
 * can preview it before it is committed. Each touch stroke, with its sampled points and brush
 * settings, is added to the BrushConfig singleton. The start, extend and finish methods draw a
 * stroke from code without recording points.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lanberix.hualiao.mode.BrushConfig;
import com.lanberix.hualiao.mode.Stroke;

import java.util.ArrayList;
import java.util.HashMap;

public final class FigureView extends View {

    /** 笔画. */
    private Stroke stroke;

    /** 点坐标列表. */
    private ArrayList points;

    /** 绘图临时点坐标. */
    private HashMap point;

    /** 界面宽度. */
    private int width;

    /** 界面长度. */
    private int height;

    /** 显示区域边长. */
    private int size;

    /** 绘图用画笔. */
    private Paint paint;

    /** 画点时用的上一坐标X. */
    protected float lastX;

    /** 画点时用的上一坐标Y. */
    protected float lastY;

    /**
     * Last accepted touch point in view pixels, the rawPath counterpart of lastX and lastY.
     */
    protected float lastRawX;

    protected float lastRawY;

    /** 位图 画布. */
    private Bitmap bitmap;

    /** 画布. */
    private Canvas canvas;

    /** 是否只画了一个点. */
    private boolean isDot;

    /** 按下后未移动时补画一个点. */
    private boolean pendingDot;

    /** 画线path对象. */
    private Path path;

    /**
     * Preview of the current stroke in view pixels; it is reset on down and up, so it shows only
     * while a finger is down, and never for the eraser.
     */
    private Path rawPath = null;

    /**
     * Instantiates a new figure view.
     *
     * @param context the context
     * @param size the size
     * @param width the width
     * @param height the height
     * @param bitmap the bitmap
     * @param paint the paint
     */
    public FigureView(final Context context, final int size, final int width, final int height,
        final Bitmap bitmap, final Paint paint) {
        super(context);
        this.size = size;
        this.height = height;
        this.width = width;
        this.bitmap = bitmap;
        canvas = new Canvas();
        this.paint = paint;
        path = new Path();
        rawPath = new Path();
        // The canvas draws into this bitmap only after setBitmap; with a null bitmap, the canvas
        // is left without one.
        if (this.bitmap != null) canvas.setBitmap(this.bitmap);// 必须先设置

    }

    /**
     * 清除bitmap.
     *
     * @param color the color
     */
    protected final void clearBitmap(final int color) {
        if (null != bitmap) bitmap.eraseColor(color);
        invalidate();
    }

    /**
     * 绘制直线.
     */
    protected final void finishStroke() {
        // Closes the path at the last accepted point and draws it into the bitmap; a stroke that
        // never moved 4 units also gets a dot there.
        path.lineTo(lastX, lastY);
        canvas.drawPath(path, paint);
        if (isDot) canvas.drawPoint(lastX, lastY, paint);
        path.reset();
    }

    /**
     * 绘制曲线.
     *
     * @param x the x
     * @param y the y
     */
    protected final void extendStroke(final float x, final float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 4 || dy >= 4) {
            isDot = false;
            // Each segment uses the previous point as control and ends at the midpoint; e.g. from
            // (10,10) to (20,14) it adds quadTo(10,10,15,12).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
        invalidate();
    }

    /**
     * 新建绘图.
     *
     * @param color the color
     */
    protected final void resetDrawing(final int color) {
        // Records an empty stroke with the shadow color in BrushConfig, then wipes the bitmap;
        // clearBitmap wipes it without recording anything.
        stroke = new Stroke();
        points = new ArrayList();
        // 回放
        stroke.setShape(BrushConfig.getInstance().shadowColor);
        stroke.setColor(Color.WHITE);
        stroke.setPoints(points);
        BrushConfig.getInstance().addStroke(stroke);
        if (null != bitmap) bitmap.eraseColor(color);
        invalidate();
    }

    /**
     * 开始绘线.
     *
     * @param x the x
     * @param y the y
     */
    protected final void startStroke(final float x, final float y) {
        Log.i("FigureView", " start");
        isDot = true;
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        canvas.drawColor(0xAAAAAA);
        Rect src = new Rect(0, 0, width, height);
        RectF dst = new RectF(0, 0, size, size);
        if (bitmap != null) canvas.drawBitmap(bitmap, src, dst, null);
        // 橡皮不画
        if (rawPath != null && Color.GRAY != BrushConfig.getInstance().paintColor)
            canvas.drawPath(rawPath, paint);// 画上次没画完的延长线
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // 原始坐标
        float tempx = event.getX();
        float tempy = event.getY();
        // 换算到位图尺寸的新坐标
        float x = tempx / ((float) size / width);
        // Dividing by size/width and size/height maps view pixels to bitmap pixels; with size 480
        // and width 240 the scale is 2, so a touch at x=100 lands at x=50.
        float y = tempy / ((float) size / height);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {// 按下
                float xDown = event.getX(); // 原始坐标
                float yDown = event.getY(); // 原始坐标

                pendingDot = true;

                // The paint is updated from BrushConfig on each down unless BrushConfig is locked;
                // when locked, the paint keeps its previous settings.
                int paintColor = BrushConfig.getInstance().paintColor;
                int brushSize = BrushConfig.getInstance().brushSize;
                int alpha = BrushConfig.getInstance().alpha;
                // 灰色表示橡皮
                if (!BrushConfig.getInstance().locked) {
                    // Gray means eraser: alpha 0 with DST_IN keeps the destination only where the
                    // source is opaque, so pixels under the stroke become transparent.
                    if (Color.GRAY == paintColor) {
                        paint.setAlpha(0);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    } else {
                        paint.setXfermode(null);
                        paint.setColor(paintColor);
                        paint.setAlpha(alpha);
                    }
                    paint.setStrokeWidth(brushSize);
                }

                // 笔划对象
                stroke = new Stroke();
                // 点对象
                points = new ArrayList();

                // 起点
                stroke.setPosX(x);
                // The stroke starts at the down point in bitmap pixels and stores the paint color,
                // alpha and brush size through setShape, setThickness and setColor.
                stroke.setPosY(y);
                stroke.setShape(paintColor);
                stroke.setThickness(alpha);
                stroke.setColor(brushSize);

                path.reset();
                path.moveTo(x, y);
                rawPath.reset();// 橡皮布用的
                // rawPath keeps unscaled coordinates because onDraw draws it straight on the view
                // canvas, over the already-scaled bitmap.
                rawPath.moveTo(xDown, yDown);
                lastRawX = xDown; // 原始坐标
                lastRawY = yDown;

                lastX = x;
                lastY = y;

                // 保存上次按下的坐标
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {// 移动
                float xMove = event.getX(); // 原始坐标
                float yMove = event.getY(); // 原始坐标
                // 点对象
                point = new HashMap();
                // Every move is sampled into points, even a move below the 4-pixel threshold that
                // leaves the path unchanged.
                point.put("x", x);
                point.put("y", y);
                points.add(point);

                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves smaller than 4 bitmap pixels on both axes add no segment; past that, the
                // same midpoint smoothing is used as in extendStroke, and rawPath gets the
                // matching segment in view pixels.
                if (dx >= 4 || dy >= 4) {
                    pendingDot = false;
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    rawPath.quadTo(lastRawX, lastRawY, (xMove + lastRawX) / 2,
                        (yMove + lastRawY) / 2);
                    lastX = x;
                    lastY = y;
                    // 记录上次坐标
                    lastRawX = xMove;
                    lastRawY = yMove;
                    Log.d("FigureView", "touch_move mX==" + lastX);
                    Log.d("FigureView", "touch_move mY==" + lastY);
                }
                // 橡皮直接画到位图上
                if (Color.GRAY == BrushConfig.getInstance().paintColor)
                    canvas.drawPath(path, paint);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {// 弹起
                path.lineTo(lastX, lastY);
                rawPath.lineTo(lastRawX, lastRawY);
                // For normal colors the path reaches the bitmap only here; the eraser path was
                // already drawn on each move and is drawn once more.
                canvas.drawPath(path, paint);
                // A tap that never crossed the threshold gets a dot at the down point.
                if (pendingDot) { // 和上面的点是重合的
                    canvas.drawPoint(lastX, lastY, paint);
                }
                path.reset();
                rawPath.reset();// 橡皮布用的
                // The stroke and its points are recorded in BrushConfig only on ACTION_UP.
                stroke.setPoints(points);
                BrushConfig.getInstance().addStroke(stroke);
                invalidate();
                break;
            }
        }
        // Returning true on the down keeps the move and up events of the gesture coming to this
        // view.
        return true;
    }
}
