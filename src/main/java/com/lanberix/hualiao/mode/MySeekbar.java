package com.lanberix.hualiao.mode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

/**
 * Seek bar that draws short gray tick pairs at the x positions held in blankList.
 */
public class MySeekbar extends SeekBar {

	private int blankPointLength = 0; // 记录空白长度
	private ArrayList blankList = new ArrayList();
	private Paint paint;

	public MySeekbar(Context context) {
		super(context);
		paint = new Paint();
		paint.setColor(Color.GRAY);
	}

	public MySeekbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setColor(Color.GRAY);
	}

	public MySeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.GRAY);
	}

	public ArrayList getBlankPoint() {
		return blankList;
	}

	public void initPointLength() {
		blankPointLength = 0;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The length stays 0 until setParameter gets a non-empty list, and initPointLength sets it
		// back to 0.
		if (blankPointLength > 0) {
			int h = getHeight();
			for (int i = 0; i < blankPointLength; i++) {
				// Each entry is an int array whose first element is the position on the progress
				// scale, drawn at that share of the width.
				int w = ((int[]) blankList.get(i))[0] * getWidth() / getMax();
				// Two 2px-wide marks, 10 to 5px above centre and 3 to 8px below. For h=40 they
				// span y 10-15 and 23-28.
				canvas.drawRect(w - 1, h / 2 - 10, w + 1, h / 2 - 5, paint);
				canvas.drawRect(w - 1, h / 2 + 3, w + 1, h / 2 + 8, paint);
			}
		}
	}

	/**
	 * The length follows the size of the given list; a null list sets it to 0.
	 */
	public void setParameter(ArrayList arrayList) {
		this.blankList = arrayList;
		blankPointLength = blankList != null ? blankList.size() : 0;
	}

}
