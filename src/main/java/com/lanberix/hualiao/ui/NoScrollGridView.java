/*
 * A GridView that is measured tall enough to show every row, so it never scrolls by itself; the
 * constructors pass straight through to GridView.
 */
package com.lanberix.hualiao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置不滚动
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// AT_MOST with Integer.MAX_VALUE >> 2, the largest size the spec's 30-bit size field
		// holds, lets GridView report its full content height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
