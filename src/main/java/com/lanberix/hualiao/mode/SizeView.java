/*
 * Draws one anti-aliased circle of radius 37.5 centered at (37.5, 37.5), filling a 75-pixel square
 * in the given color and alpha.
 */
package com.lanberix.hualiao.mode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public final class SizeView extends View{
	private Paint paint;
	private float center = 37.5F;
	private float radius = 37.5F;
    private int color;
    public SizeView(Context context, int color, int alpha)
    {
        super(context);
        this.color = color;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(color);
        paint.setAlpha(alpha);

    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // For this one color value the circle becomes a black outline. setColor also replaces the
        // alpha, and the change stays on the paint for later draws.
        if(-7829368 == color){
        	paint.setColor(Color.BLACK);
        	paint.setStyle(Paint.Style.STROKE);
        }
        
        try{
        	canvas.drawCircle(center, center, radius, paint);
        } catch(Exception e){
        	Log.i("SizeView", "ERROR=" + e.getMessage().toString());
        }
    }
}
