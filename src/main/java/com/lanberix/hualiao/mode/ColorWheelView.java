/*
 * Draws a color picker centered 30 pixels above the view's middle. It shows a hue ring, a preview
 * disc sized by the dialog's size, a ring around the center, and a gradient bar below that runs
 * through the current color. Touches are mapped into the same shifted coordinates. A gesture
 * changes the color only while it stays in the region where it began, ring or bar. Lifting a press
 * that started and ends inside the center circle reports the color and dialog size to the dialog's
 * listener and dismisses the dialog.
 */
package com.lanberix.hualiao.mode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class ColorWheelView extends View {
	 /**
	  * The first color is repeated last so the sweep gradient closes without a seam, and the angle
	  * interpolation in onTouchEvent maps 0 and 1 to the same color.
	  */
	 private final int ringColors[] = { 
	            -65536, -65281, -16776961, -16711681, -16711936, 
	            -256, -65536
	        };
	 private int width;
	 private int height;
	    private Paint ringPaint;
	    private Paint selectedPaint;
	    private Paint borderPaint;
	    private Paint squarePaint;
	    private float radius;
	    private float right;
	    private float left;
	    private float bottom;
	    private float top;
	    private boolean inRing ;
	    private boolean inSquare;
	    private boolean inCenter;
	    private boolean centerDown;
	    private float centerRadius;
	    /**
	     * Three gradient stops for the bar; the middle one follows the ring selection.
	     */
	    private final int squareColors[];
	    final PaletteDialog dialog;
	    private float progress;
	    private Shader shader;

	    public ColorWheelView(PaletteDialog paletteDialog, Context context, int h, int w)
	    {
	        super(context);
	        dialog = paletteDialog;
	        inRing = true;
	        height = h;
	        width = w;
	        setMinimumHeight(h);
	        setMinimumWidth(w);
	        SweepGradient sweepGradient = new SweepGradient(0.0F, 0.0F, ringColors, null);
	        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        ringPaint.setShader(sweepGradient);
	        ringPaint.setStyle(android.graphics.Paint.Style.STROKE);
	        // The 20% width is clamped to 35 or 80, and exactly 80 is kept. For example, w=300
	        // gives 60 and then 35, while w=500 gives 100 and then 80.
	        int paintwidth = (int)(w * 0.20000000000000001D);
	        int defaultwidth = 35;
	        if(paintwidth < 80)
	            paintwidth = defaultwidth;
	        if(paintwidth > 80)
	            paintwidth = 80;
	        Log.d("devuser", "paintwidth==" + paintwidth);
	        ringPaint.setStrokeWidth(paintwidth);
	        // Center-line radius of the ring, which keeps the outer edge at 70% of half the width.
	        // For example, w=500 with stroke 80 gives 175 - 40 = 135.
	        radius = (w / 2) * 0.7F - ringPaint.getStrokeWidth() * 0.5F;
	        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        selectedPaint.setAntiAlias(true);
	        selectedPaint.setDither(true);
	        selectedPaint.setStrokeJoin(Paint.Join.ROUND);
	        selectedPaint.setStrokeCap(Paint.Cap.ROUND);

	        selectedPaint.setColor(dialog.color);
	        selectedPaint.setStrokeWidth(1.0F);
	        progress = dialog.size;
	        centerRadius = 50F;
	        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        borderPaint.setColor(Color.parseColor("#72A1D1"));
	        borderPaint.setStrokeWidth(2.0F);
	        squareColors = (new int[] {
	            -16777216, selectedPaint.getColor(), -1
	        });
	        squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        squarePaint.setStrokeWidth(1.0F);
	        // The bar spans the ring's outer diameter horizontally. It starts 15 pixels plus half
	        // the border miter below the ring's outer edge and is 35 pixels tall.
	        left = -radius - ringPaint.getStrokeWidth() * 0.5F;
	        top = radius + ringPaint.getStrokeWidth() * 0.5F + 
	                borderPaint.getStrokeMiter() * 0.5F + 15F;
	        right = radius + ringPaint.getStrokeWidth() * 0.5F;
	        bottom = top + 35F;
	    }

	    private static int interpolate(int i, int j, float f)
	    {
	        // Linear blend from i to j, rounded to an int; for example, interpolate(0, 255, 0.5f)
	        // gives 128.
	        return Math.round(f * (float)(j - i)) + i;
	    }

	    @Override
	    protected final void onDraw(Canvas canvas)
	    {
	        // The origin moves to the view center raised 30 pixels, and onTouchEvent adds the same
	        // 30 back so touch and drawing coordinates match.
	        canvas.translate(width / 2, height / 2 - 30);
	        progress = dialog.size;
	        Log.d("devuser", "mProgress==" + dialog.size);
	        // Preview disc whose radius is the current size. It is drawn with the style left from
	        // the previous draw, which always ends as FILL.
	        canvas.drawCircle(0.0F, 0.0F, progress, selectedPaint);
	        int i = selectedPaint.getColor();
	        selectedPaint.setStyle(android.graphics.Paint.Style.STROKE);
	        // The outline is opaque while the center is pressed and dimmer once the press has slid
	        // out. Restoring the saved color afterwards undoes the alpha change.
	        if(inCenter)
	            selectedPaint.setAlpha(255);
	        else
	        if(centerDown)
	            selectedPaint.setAlpha(144);
	        canvas.drawCircle(0.0F, 0.0F, centerRadius + 2.0F, selectedPaint);
	        selectedPaint.setStyle(android.graphics.Paint.Style.FILL);
	        selectedPaint.setColor(i);
	        RectF rectF = new RectF(-radius, -radius, radius, radius);
	        canvas.drawOval(rectF, ringPaint);
	        // While the ring is being dragged, the bar's middle stop tracks the chosen color.
	        if(inRing)
	            squareColors[1] = selectedPaint.getColor();
	        shader = new LinearGradient(left, 0.0F, right, 0.0F, squareColors, null, android.graphics.Shader.TileMode.MIRROR);
	        squarePaint.setShader(shader);
	        canvas.drawRect(left, top, right, bottom, squarePaint);
	        // 渐变条的边框
	        float f = borderPaint.getStrokeWidth() / 2.0F;
	        canvas.drawLine(left - f, top - f * 2.0F, left - f, f * 2.0F + bottom, borderPaint);
	        canvas.drawLine(left - f * 2.0F, top - f, f * 2.0F + right, top - f, borderPaint);
	        canvas.drawLine(right + f, top - f * 2.0F, right + f, f * 2.0F + bottom, borderPaint);
	        canvas.drawLine(left - f * 2.0F, bottom + f, f * 2.0F + right, bottom + f, borderPaint);
	        super.onDraw(canvas);
	    }

	    @Override
	    protected final void onMeasure(int i, int j)
	    {
	        super.onMeasure(width, height);
	    }

	    @Override
	    public final boolean onTouchEvent(MotionEvent motionevent)
	    {
	        float f = motionevent.getX() - width / 2;
	        float f1 = (motionevent.getY() - height / 2) + 30F;
	        float f2 = f * f + f1 * f1;
	        float f3 = radius + ringPaint.getStrokeWidth() / 2.0F;
	        float f4 = radius - ringPaint.getStrokeWidth() / 2.0F;
	        // Both sides of each test are multiplied by PI, so the comparisons are the same as
	        // comparing squared distances with squared radii.
	        double d = Math.PI * f2;
	        boolean flag;
	        if(d < Math.PI * f3 * f3 && d > f4 * (Math.PI * f4))
	            flag = true;
	        else
	            flag = false;
	        boolean flag1;
	        if(d < centerRadius * (Math.PI * centerRadius))
	            flag1 = true;
	        else
	            flag1 = false;
	        boolean flag2;
	        if(f <= right && f >= left && f1 <= bottom && f1 >= top)
	            flag2 = true;
	        else
	            flag2 = false;
	        switch(motionevent.getAction())
	        {
	        // ACTION_DOWN records which region the gesture started in and falls through into
	        // ACTION_MOVE, so the first touch already picks a color.
	        case 0:
	            inRing = flag;
	            inSquare = flag2;
	            inCenter = flag1;
	        case 2:
	            if(inRing && flag)
	            {
	                // atan2 divided by 2π gives -0.5 to 0.5 turns, which is shifted to 0 to 1. For
	                // example, a point straight below center gives 0.25, so pos 1.5 blends stops 1
	                // and 2 half and half.
	                float f5 = (float)((float)Math.atan2(f1, f) / 6.283185307179586D);
	                if(f5 < 0.0F)
	                    f5++;
	                // 按角度在色环颜色间插值
	                int color;
	                if(f5 <= 0.0F)
	                    color = ringColors[0];
	                else
	                if(f5 >= 1.0F)
	                    color = ringColors[ringColors.length - 1];
	                else
	                {
	                    float pos = f5 * (float)(ringColors.length - 1);
	                    int index = (int)pos;
	                    float fraction = pos - (float)index;
	                    int c0 = ringColors[index];
	                    int c1 = ringColors[index + 1];
	                    color = Color.argb(interpolate(Color.alpha(c0), Color.alpha(c1), fraction), interpolate(Color.red(c0), Color.red(c1), fraction), interpolate(Color.green(c0), Color.green(c1), fraction), interpolate(Color.blue(c0), Color.blue(c1), fraction));
	                }
	                selectedPaint.setColor(color);
	            } else
	            if(inSquare && flag2)
	            {
	                Paint paint = selectedPaint;
	                int ai[] = squareColors;
	                float f6;
	                int l;
	                int i1;
	                // The left half blends stop 0 to 1 and the right half blends stop 1 to 2.
	                // Since left equals -right, with right=175 a touch at f=-87.5 gives fraction
	                // 0.5 between stops 0 and 1.
	                if(f < 0.0F)
	                {
	                    float f7 = f + right;
	                    l = 0;
	                    i1 = 1;
	                    f6 = f7 / right;
	                } else
	                {
	                    float f8 = f / right;
	                    l = 1;
	                    i1 = 2;
	                    f6 = f8;
	                }
	                paint.setColor(interpolate(Color.alpha(ai[l]), Color.alpha(ai[i1]), f6) << 24 | interpolate(Color.red(ai[l]), Color.red(ai[i1]), f6) << 16 | interpolate(Color.green(ai[l]), Color.green(ai[i1]), f6) << 8 | interpolate(Color.blue(ai[l]), Color.blue(ai[i1]), f6));
	            }
	            // centerDown marks a press that began in the center and slid out, and moving back
	            // in restores inCenter. A press that began elsewhere never sets either flag.
	            if(inCenter && flag1 || centerDown && flag1)
	            {
	                inCenter = true;
	                centerDown = false;
	            } else
	            if(!inCenter && !centerDown)
	            {
	                inCenter = false;
	                centerDown = false;
	            } else
	            {
	                inCenter = false;
	                centerDown = true;
	            }
	            invalidate();
	            break;

	        case 1:
	            // Only a release inside the center after a press there reports the color; all
	            // region flags then reset for the next gesture.
	            if(inCenter && flag1 && dialog.listener != null)
	            {
	                dialog.listener.onColorChanged(selectedPaint.getColor(), dialog.size);
	                dialog.dismiss();
	            }
	            if(inRing)
	                inRing = false;
	            if(inSquare)
	                inSquare = false;
	            if(inCenter)
	                inCenter = false;
	            if(centerDown)
	                centerDown = false;
	            invalidate();
	            break;

	        default:
	            break;
	        }
	        // Consuming every event keeps the move and up events coming to this view.
	        return true;

	       
	    }
}
