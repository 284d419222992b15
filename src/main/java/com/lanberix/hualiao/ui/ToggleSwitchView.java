/*
 * Draws an on/off switch from three bitmaps and lets the user drag or tap it. While the finger is
 * down, onTouch records its x in thumbX; on release it sets checked by which half of the track the
 * finger left. onDraw picks the on or off background from thumbX. It places the thumb under the
 * finger while dragging, and otherwise at the end matching checked. A BooleanCallback set through
 * setOnToggleListener is called only when a release changes checked.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.lanberix.hualiao.R;

public final class ToggleSwitchView extends View implements View.OnTouchListener {

    /**
     * Consulted only by onTouch; setEnabled below changes this flag and not the View's own enabled
     * state.
     */
    private boolean enabled = true;

    /**
     * One-shot request read by onDraw, which moves thumbX to 80 and then clears this flag.
     */
    public boolean forceOn = false;

    public boolean checked = false;

    private boolean dragging = false;

    public float touchStartX = 0;

    /**
     * Finger x in view pixels, not clamped. onDraw uses it to choose the background and, while
     * dragging, to place the thumb.
     */
    public float thumbX = 0;

    private boolean hasToggleListener = false;
    private BooleanCallback toggleListener;
    private View listenerView;

    private Bitmap onBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.on_btn);
    private Bitmap offBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.off_btn);
    private Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.white_btn);

    /**
     * Thumb rectangles at the left and right ends of the track; onDraw uses only their left edges.
     */
    private Rect thumbRectOff = new Rect(0, 0, thumbBitmap.getWidth(),
            thumbBitmap.getHeight());
    private Rect thumbRectOn = new Rect(offBitmap.getWidth()
            - thumbBitmap.getWidth(), 0, offBitmap.getWidth(),
            thumbBitmap.getHeight());

    public ToggleSwitchView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    /**
     * After this runs, onDraw and onTouch would dereference null bitmaps, so call it only once the
     * view is no longer drawn or touched.
     */
    public final void recycleBitmaps() {
        if (onBitmap != null) {
            if (!onBitmap.isRecycled()) {
                onBitmap.recycle();
            }
            onBitmap = null;
        }
        if (offBitmap != null) {
            if (!offBitmap.isRecycled()) {
                offBitmap.recycle();
            }
            offBitmap = null;
        }
        if (thumbBitmap != null) {
            if (!thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }
            thumbBitmap = null;
        }
    }

    public final void setOnToggleListener(BooleanCallback toggleListener) {
        this.hasToggleListener = true;
        this.toggleListener = toggleListener;
        this.listenerView = this;
    }

    /**
     * Does not invalidate; the new state appears on the next draw.
     */
    public final void setChecked(boolean isChecked){
        if (isChecked) {
            forceOn = true;
            checked = true;
            thumbX = 80;
        } else {
            forceOn = false;
            checked = false;
            thumbX = 0;
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float newThumbX;
        if (forceOn) {
            thumbX = 80;
            forceOn = false;
        }
        // The background follows thumbX, not checked. With a 100 px wide on bitmap, thumbX 49
        // draws off and thumbX 50 draws on.
        if (thumbX < (onBitmap.getWidth() / 2)) {
            canvas.drawBitmap(offBitmap, matrix, paint);// 画出关闭时的背景
        } else {
            canvas.drawBitmap(onBitmap, matrix, paint);// 画出打开时的背景
        }
        // While dragging, the thumb is centred on the finger, and past the right edge it stays
        // half a thumb inside. Otherwise it snaps to the end that matches checked.
        if (dragging) {// 是否是在拖动
            if (thumbX >= onBitmap.getWidth()) {
                newThumbX = (onBitmap.getWidth() - (thumbBitmap.getWidth() / 2));
            } else {
                newThumbX = (thumbX - (thumbBitmap.getWidth() / 2));
            }
        } else {
            if (checked) { // 根据状态画出滑块
                newThumbX = thumbRectOn.left;
            } else {
                newThumbX = thumbRectOff.left;
            }
        }

        // 对滑块滑动进行异常处理，不能让滑块出界，小于零时设置为最左，大于最大值时设置为最右。
        if (newThumbX < 0)
            newThumbX = 0;
        else if (newThumbX > onBitmap.getWidth() - thumbBitmap.getWidth())
            newThumbX = onBitmap.getWidth() - thumbBitmap.getWidth();

        // By here newThumbX lies between 0 and track width minus thumb width. With a 100 px track
        // and a 40 px thumb, thumbX 10 gives -10, which becomes 0; thumbX 110 gives 80, which
        // becomes 60.
        canvas.drawBitmap(thumbBitmap, newThumbX, 0, paint);// 画出滑块
    }

    /**
     * 触摸
     */
    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (enabled) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press outside the background bitmap returns false, which leaves the
                    // gesture unconsumed and dragging off.
                    if (e.getX() > onBitmap.getWidth()
                            || e.getY() > onBitmap.getHeight())
                        return false;
                    dragging = true;
                    touchStartX = e.getX();
                    thumbX = touchStartX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    thumbX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // Holds the value from before this release, so the callback fires only on a
                    // real change. For example, a checked switch released at x 70 on a 100 px
                    // track stays checked and reports nothing.
                    boolean newCheckedState = checked;
                    if (e.getX() >= (onBitmap.getWidth() / 2)) {
                        checked = true;
                    } else {
                        checked = false;
                    }

                    if (hasToggleListener && newCheckedState != checked) {
                        toggleListener.onResult(checked);
                    }
                    break;
            }
            // Every event that reaches here while enabled, including actions not listed, triggers
            // a redraw and is consumed.
            invalidate();// 重新绘制界面
            return true;
        }
        return false;
    }

    /**
     * Only the private flag changes; while it is false, onTouch returns false for every event.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled)
            this.enabled = true;
        else
            this.enabled = false;
    }



}
